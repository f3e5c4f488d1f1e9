/*
 * Two caches are kept here. textureTable holds loaded textures keyed by file path, and
 * textureRegionTable holds named regions. Lookups of unknown names return a shared, lazily created
 * error texture or region instead of null. addTileTexture splits a sheet into a grid and names its
 * cells in row-major order as name.tileName.
 */
package com.quavoto.woe.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Hashtable;

public class TextureManager {
	public static interface IFileNameResolver{
		public FileHandle getFile(String fileName);
	}
	private static Hashtable<String,Texture> textureTable=new Hashtable<String,Texture>();
	private static Hashtable<String,TextureRegion> textureRegionTable=new Hashtable<String,TextureRegion>();
	private static Texture nullTexture=null;
	private static TextureRegion nullTextureRegion=null;
	private static Texture getNullTexture(){
		if(nullTexture==null)nullTexture=new Texture(Gdx.files.internal("data/ErrorTexture.png"));
		return nullTexture;
	}
	private static TextureRegion getNullTextureRegion(){
		if(nullTextureRegion==null)nullTextureRegion=new TextureRegion(getNullTexture());
		return nullTextureRegion;
	}
	/**
	 * When this is set, loadTexture gets its file handle from the resolver instead of passing the
	 * raw path to Texture.
	 */
	public static IFileNameResolver fileNameResolver=null;
	public static void add(String key,Texture texture){
		// This wraps the whole texture as a region under key. It does not register anything in the
		// path cache.
		textureRegionTable.put(key, new TextureRegion(texture));
	}
	public static Texture loadTexture(String path){
		Texture t=textureTable.get(path);
		if(t==null){
			try{
				Gdx.app.debug("TextureManager","Load texture file \""+path+"\"");
				if(fileNameResolver!=null){
					t=new Texture(fileNameResolver.getFile(path));
				}else{
					t= new Texture(path);
				}
				textureTable.put(path, t);

			}catch (Exception e){
				Gdx.app.error("TextureManager", "Can not load texture from file \""+path+"\"");
				Gdx.app.error("TextureManager", e.getMessage());
				// Failures are not cached, so a later call with the same path tries to load again.
				t=getNullTexture();
			}
		}
		
		return t;
	}
	public static void addTextureRegion(String key,TextureRegion textureRegion){
		textureRegionTable.put(key, textureRegion);
	}
	public static void  addTileTexture(String name, String[] tileNames,	Texture texture, int w, int h){
		// For example, a 64x32 texture with 32x32 tiles gives one row of two cells. The names
		// {"a","b","c"} then register name.a and name.b, and "c" is ignored. Cells beyond the name
		// list are skipped.
		TextureRegion[][] tmp=TextureRegion.split(texture,w,h);
		int h_size=tmp.length;
		// A texture shorter than one tile produces no rows, so nothing is registered.
		if(h_size<=0)return;
		int w_size=tmp[0].length;
		for(int i=0;i<h_size;i++){
			for(int j=0;j<w_size;j++){
				if((i*w_size+j)<tileNames.length){
					textureRegionTable.put(name+'.'+tileNames[i*w_size+j], tmp[i][j]);
				}
			}
		}
	}

	public static TextureRegion get(String key){
		TextureRegion tr=textureRegionTable.get(key);
		if(tr!=null) return tr; 
		return getNullTextureRegion();
	}
	public static Texture getTexture(String key){
		TextureRegion tr=textureRegionTable.get(key);
		// This returns the texture behind the named region, which may be a shared atlas rather
		// than a single file.
		if(tr!=null) return tr.getTexture();
		return getNullTexture();
	}

}
