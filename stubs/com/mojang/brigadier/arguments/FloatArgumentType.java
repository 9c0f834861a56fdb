// Stand-in for Brigadier's FloatArgumentType: a decimal number at or above a minimum.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class FloatArgumentType implements ArgumentType<Float> {

    private final float minimum;

    private FloatArgumentType(float minimum) {
        this.minimum = minimum;
    }

    public static FloatArgumentType floatArg(float min) {
        return new FloatArgumentType(min);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override
    public Float parse(String word) throws CommandSyntaxException {
        if (!word.matches("-?([0-9]+\\.?[0-9]*|\\.[0-9]+)")) {
            throw new CommandSyntaxException("Expected float, found '" + word + "'");
        }

        float value = Float.parseFloat(word);

        // Overlong digits parse to Infinity and pass here; Brigadier's default maximum,
        // Float.MAX_VALUE, refuses them.
        if (value < minimum) {
            throw new CommandSyntaxException("Float must not be less than " + minimum + ", found " + value);
        }

        return value;
    }

}
