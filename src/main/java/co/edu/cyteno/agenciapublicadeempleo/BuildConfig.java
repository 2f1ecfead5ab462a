package co.edu.cyteno.agenciapublicadeempleo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
