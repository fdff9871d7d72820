package unnamed;

/** Stand-in for the consent service's request parameters and their builder. */
public class xf {

    public final boolean underAgeOfConsent;

    xf(boolean underAgeOfConsent) {
        this.underAgeOfConsent = underAgeOfConsent;
    }

    public static class a {
        private boolean underAgeOfConsent;

        public a b(boolean underAgeOfConsent) {
            this.underAgeOfConsent = underAgeOfConsent;
            return this;
        }

        public xf a() {
            return new xf(underAgeOfConsent);
        }
    }
}
