/*
 * Keeps the login session (user, password, type) in a private SharedPreferences file, which every
 * screen reads through the getters. Each getter returns null until setUserPass has run once.
 */
package co.edu.cyteno.agenciapublicadeempleo;

import android.content.Context;
import android.content.SharedPreferences;

public class Configuracion {

private final String SHARED_PREFS_FILE = "HMPrefs";
private final String keyUser = "user";
private final String keyPass = "pass";
private final String keyTipoUser = "tipoUser";

//Contexto de aplicación
private Context mContext;

public Configuracion(Context context){
mContext = context;
}

private SharedPreferences getSettings(){
return mContext.getSharedPreferences(SHARED_PREFS_FILE, Context.MODE_PRIVATE);
}

public String getUserData(){
return getSettings().getString(keyUser, null);
}

public String getPassData(){
return getSettings().getString(keyPass, null);
}

public String getTipoData(){
return getSettings().getString(keyTipoUser, null);
}

/**
 * All three values go through one editor, and commit() writes them at once before returning.
 * Logout passes "" for each value, which leaves the keys present.
 */
public void setUserPass(String user, String pass, String tipoUser){
SharedPreferences.Editor prefsEditor = getSettings().edit();
prefsEditor.putString(keyUser, user);
prefsEditor.putString(keyPass, pass);
prefsEditor.putString(keyTipoUser, tipoUser);
  
prefsEditor.commit();
}


}
