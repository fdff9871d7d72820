package unnamed;

/** Stand-in for the consent service's form error: a code and a message. */
public class ou {

    public final int code;
    public final String message;

    public ou(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
