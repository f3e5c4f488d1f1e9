/*
 * Resolves dotted string IDs to localized text from a UTF-16 XML file and keeps a per-language
 * cache of the results. InitStrings must run first: it parses the file into root and, through
 * LoadSetings, fills supportsLang from the settings/country section and picks the current language
 * with setLocale. getString then checks the cache for the current locale, walks nested group
 * elements by id, and follows a link, an "all" block or a per-language entry, caching whatever it
 * returns. Any missing piece makes it fall back to the ID itself.
 */
package com.quavoto.woe.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.io.BufferedInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

public class LocaleStrings {
    
    private static XmlReader reader = null;
    private static XmlReader.Element root = null;
    /**
     * Outer key is the locale, inner map goes from string ID to resolved text; created lazily and
     * cleared nowhere in this class, so results persist across setLocale and InitStrings calls.
     */
    private static Hashtable<Locale, Hashtable<String, String>> stringCashe;
    
    private static void storeStringToCashe(String id, String value,Locale locale){
        
        // With no current locale (before a language is chosen) nothing is cached, so every
        // getString call resolves again.
        if((locale == null) || (id == null)){
            return;
        }
        
        if(stringCashe == null){
            stringCashe = new Hashtable<Locale, Hashtable<String, String>>();
        }
        
        Hashtable<String, String> localeCashe = stringCashe.get(locale);
        if(localeCashe == null){
            localeCashe = new Hashtable<String, String>();
            stringCashe.put(locale, localeCashe);
        }
        
        localeCashe.put(id,value);
    }
    
    private static String getStringFromCashe(String id,Locale locale){
        
        if(stringCashe != null){
            Hashtable<String,String> localeCashe = stringCashe.get(locale);
            if(localeCashe != null){
                return localeCashe.get(id);
            }
        }
        return null;
    }
    
    public static class LocaleSetting{
        public Locale locale;
        public String name;
        
        @Override
        public String toString(){
            // Shows the three-letter language code, e.g. a Locale built from "en" with name
            // "English" prints "[eng] English".
            return "[" + locale.getISO3Language() + "] " + name;
        }
    }
    
    private static LocaleSetting[] supportsLang = null;
    private static LocaleSetting LOCALE = null;
    
    /**
     * Requires supportsLang to have been filled by LoadSetings. Languages are matched by
     * three-letter code only, so "en_US" and "en_GB" both select an "en" entry.
     */
    public static void setLocale(Locale newLocale) {

        int idx;
        for(idx = 0; idx < supportsLang.length; idx++){
            if(supportsLang[idx].locale.getISO3Language().equals(newLocale.getISO3Language())){
                break;
            }
        }
        
        if(idx < supportsLang.length){
            LOCALE = supportsLang[idx];
        }
        else{
            // An unsupported language keeps the current choice; only when none is chosen yet does
            // it fall back to the first listed language, and an empty list leaves LOCALE null.
            if((LOCALE == null) && (supportsLang.length > 0)){
                LOCALE = supportsLang[0];
            }
            Gdx.app.error("LocaleStrings","Language \"" + newLocale.getISO3Language() 
                                            + "\" is not supported. Language not changed");
        }
    }
    
    public static LocaleSetting getLocaleSetting(){
        return LOCALE; 
    }
    
    public static Locale getLocale() {
        if(LOCALE == null){
            return null;
        }else{
            return LOCALE.locale;
        }
    }
    
    public static void InitStrings(String fileName){
        reader = new XmlReader();
        try{
            FileHandle file;
            file = Gdx.files.internal(fileName);
            // Reads through a 512-byte buffer and decodes as UTF-16, so the file must be stored in
            // that encoding.
            BufferedInputStream bis =  file.read(512);
            InputStreamReader fis = new InputStreamReader(bis,"UTF-16");
            try{
                root = reader.parse(fis);
            }
            finally{
                fis.close();
                bis.close();
            }
        }
        catch(Exception e){
            // A read or parse failure is only logged; root keeps its previous value (null on the
            // first call), and LoadSetings then reports failure if root is null.
            Gdx.app.error("LocaleStrings", e.getLocalizedMessage());
        }
        if(!LoadSetings()){
            Gdx.app.error("LocaleStrings", "Can not load locale strings settings");
        }
    }
    
    private static XmlReader.Element getElementByNameID(XmlReader.Element top, String name, String ID_value){
        Array<XmlReader.Element> nodeList = top.getChildrenByName(name);
        for(int i=0;i<nodeList.size;i++){
            XmlReader.Element node = nodeList.get(i);
            // An element without an id attribute compares as the empty string, so it matches only
            // an empty ID part.
            if(node.getAttribute("id", "").equals(ID_value)){
                return node;
            }
        }
        return null;
    }
    
    private static boolean LoadSetings(){
        if(root == null){
            return false;
        }
        XmlReader.Element settings = root.getChildByName("settings");
        if(settings == null){
            return false;
        }
        // Each child of country becomes one language: its tag name is the language code and its
        // text the display name, e.g. <de>Deutsch</de> gives Locale("de") named "Deutsch".
        XmlReader.Element counry = settings.getChildByName("country");
        ArrayList<LocaleSetting> localeList = new ArrayList<LocaleSetting>();
        if(counry != null){
            for(int i=0;i < counry.getChildCount();i++){
                XmlReader.Element node = counry.getChild(i);
                LocaleSetting locale = new LocaleSetting();
                locale.locale = new Locale(node.getName());
                locale.name = node.getText();
                localeList.add(locale);
            }
        }
        supportsLang = new LocaleSetting[localeList.size()];
        for(int i=0;i<localeList.size();i++){
            supportsLang[i] = localeList.get(i);
        }
        // Picks the language from the device default locale, with the fallbacks setLocale applies.
        setLocale(Locale.getDefault());
        return true;
    }
    
    public static LocaleSetting[] getSupportsLang(){
        return supportsLang;
    }
    
    /**
     * Caches under the current locale before returning, so each branch of getString stores its
     * result.
     */
    private static String returnString(String ID, String value){
        storeStringToCashe(ID, value, getLocale());
        return value;
    }
    
    public static String getString(String ID){
        
        String cashString = getStringFromCashe(ID, getLocale());
        if(cashString != null){
            return cashString;
        }
        
        if(root == null){
            return returnString(ID, ID);
        }
        
        // An ID like "Menu.Start" becomes ["Menu","Start"] and resolves by finding group id="Menu"
        // under root, then group id="Start" inside it. An ID made only of dots splits to nothing
        // and is used whole.
        String[] levels = ID.split("\\.");
        if(levels.length == 0){
            levels = new String[]{ID};
        }
        
        if(levels.length > 0){
            XmlReader.Element elem = getElementByNameID(root,"group", levels[0]);
            int idx = 1;
            while(idx < levels.length){
                // A missing level stops the walk with elem null, which falls through to returning
                // the ID.
                if(elem == null){
                    break;
                }
                elem = getElementByNameID(elem,"group", levels[idx]);
                idx++;
            }
            
            if(elem != null){
                XmlReader.Element tmp = elem.getChildByName("link");
                if(tmp != null){
                    // A link holds another ID; it is resolved recursively and its result is cached
                    // under both IDs.
                    return returnString(ID, getString(tmp.getText()));
                }
                tmp = elem.getChildByName("all");
                if(tmp != null){
                    // The "all" text is the same for every language: each line is trimmed and
                    // given a trailing newline, so "  A\n  B" becomes "A\nB\n".
                    StringBuilder strBuilder = new StringBuilder();
                    String text = tmp.getText();
                    String[] lines = text.split("\n");
                    if(lines.length == 0){
                        lines = new String[] {text};
                    }
                    for(String line: lines){
                        strBuilder.append(line.trim()).append('\n');
                    }

                    return returnString(ID, strBuilder.toString());
                }
                if(LOCALE != null){
                    // Looks up the three-letter code, e.g. "eng", as an attribute or child element
                    // of the group, returning the ID when neither exists.
                    return returnString(ID, elem.get(LOCALE.locale.getISO3Language(), ID));
                }
            }
        }
        return returnString(ID, ID);
    }
}
