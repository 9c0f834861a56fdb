// Stand-in for Minecraft's Text (intermediary class_2561): plain and empty literals, their string and a copy.
package net.minecraft;

public interface class_2561 {

    static class_5250 method_43473() {
        return new class_5250("");
    }

    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    String getString();

    class_5250 method_27661();

}
