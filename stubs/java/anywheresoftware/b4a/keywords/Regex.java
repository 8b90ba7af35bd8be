// Stand-in for the B4A runtime (anywheresoftware.b4a): the Regex keyword.
package anywheresoftware.b4a.keywords;

public class Regex {
    public static String[] Split(String pattern, String text) {
        return java.util.regex.Pattern.compile(pattern).split(text);
    }
}
