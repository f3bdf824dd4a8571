// Stand-in for the base SDK's language-coded text (not the real SDK): a language code and its value.
package penguin.com.pennav.Model.Navigation;

public class Description {
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
