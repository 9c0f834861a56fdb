// Stand-in for Necronomicon's @NecConfig: marks the static field that registerConfig fills.
package elocindev.necronomicon.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NecConfig {
}
