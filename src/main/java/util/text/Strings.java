package util.text;

/**
 * String building helpers used where strings and SQL are joined from parts.
 */
public final class Strings {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends both parts to builder and returns the whole text, e.g. ("12", "3") gives "123" for
     * an empty builder.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(String first, String second, int third) {
        return first + second + third;
    }
}
