/*
 * Keeps a global lookup from string keys to texture regions, filled by the add methods and read
 * through get and getTexture. Unknown keys fall back to a single error texture loaded from an
 * internal file on the first miss.
 */
package com.quavoto.woe.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Hashtable;

public class TextureManager
{
	private static Hashtable<String, TextureRegion> textureRegionTable;
	
	private static Texture nullTexture;
	private static TextureRegion nullTextureRegion;
	
	static
	{
		textureRegionTable = new Hashtable<String, TextureRegion>();
		nullTexture = null;
		nullTextureRegion = null;
	}
	
	/**
	 * Created on the first miss and reused afterwards.
	 */
	private static Texture getNullTexture()
	{
		if (nullTexture == null)
		{
			nullTexture = new Texture(Gdx.files.internal("data/ErrorTexture.png"));
		}
		return nullTexture;
	}

	private static TextureRegion getNullTextureRegion()
	{
		if (nullTextureRegion == null)
		{
			nullTextureRegion = new TextureRegion(getNullTexture());
		}
		return nullTextureRegion;
	}
	
	public static void add(String key, Texture texture)
	{
		textureRegionTable.put(key, new TextureRegion(texture));
	}
	
	public static void addTextureRegion(String key, TextureRegion textureRegion)
	{
		textureRegionTable.put(key, textureRegion);
	}
	
	public static void addTileTexture(String name, String[] tileNames, Texture texture, int w, int h)
	{
		// Only whole w-by-h tiles are kept. For example, a 64x32 texture with 16x16 tiles gives 2
		// rows of 4, and the tile at row 1, column 2 takes tileNames[6].
		TextureRegion[][] tmp = TextureRegion.split(texture, w, h);
		
		int h_size = tmp.length;
		if (h_size <= 0)
			return;
		int w_size = tmp[0].length;
		
		// Tiles are named in row-major order and stored as "name.tileName"
		for (int i = 0; i < h_size; i++)
		{
			for (int j = 0; j < w_size; j++)
			{
				// Tiles beyond the supplied names are skipped.
				if (i * w_size + j < tileNames.length)
					textureRegionTable.put(name + '.' + tileNames[i * w_size + j], tmp[i][j]);
			}
		}
	}

	public static TextureRegion get(String key)
	{
		TextureRegion textureRegion = textureRegionTable.get(key);
		if (textureRegion != null)
		{
			return textureRegion;
		}
		return getNullTextureRegion();
	}
	
	public static Texture getTexture(String key)
	{
		TextureRegion tr = textureRegionTable.get(key);
		if (tr != null)
			return tr.getTexture();
		return getNullTexture();
	}
}
