// Stand-in for Xaero's InfoDisplay: one info line's id and the state it shows.
package xaero.hud.minimap.info;

public class InfoDisplay<T> {

    private final String id;

    private final T state;

    public InfoDisplay(String id, T state) {
        this.id = id;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public T getState() {
        return state;
    }

}
