/*
 * Holds int IDs for three XML resources, numbered consecutively from 2131820544 for Android
 * resource lookups.
 */
package voice.zallevan.com.menger_app;

public final class R$xml {
   
   
     private R$xml() {}

    public static final int file_paths = 2131820544;

    public static final int provider_paths = 2131820545;

    public static final int tencent_kit_file_paths = 2131820546;
}
