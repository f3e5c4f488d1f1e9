/*
 * Holds a named set of libGDX animations together with the texture regions each was built from, so
 * they can be rebuilt with new timing. An XML file gives the group name, a texture section mapping
 * ids to image paths, and animation elements whose for and frame children walk a grid of frame
 * positions. Loading fills both tables and registers the group with AnimationManager. A second
 * constructor instead cuts one texture into a grid, and add assembles animations from frame
 * indices.
 */
package com.quavoto.woe.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.quavoto.woe.managers.AnimationManager;
import com.quavoto.woe.managers.TextureManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class AnimationSpriteGroup {
	
    // Hashtable:    Animation<->String
    private Hashtable<String, Animation> animationTable;
    /**
     * Frame lists keyed by the Animation built from them, so an entry must be replaced whenever
     * its animation in animationTable is.
     */
    private Hashtable<Animation, Array<TextureRegion>> animationFrameListTable;
    
    private String name;
    private String defaultAnimationName = null;
	private Texture texture;
	/**
	 * Row-major grid built by the texture constructor; add picks frames from it by index.
	 */
	private TextureRegion[] frameList;

    /**
     * Any string other than the six known names yields NORMAL.
     */
    public static int String2AnimPlayType(String sType) {
    	int result = Animation.NORMAL;
    	
        if (sType.equals("NORMAL")) result = Animation.NORMAL;
        else if (sType.equals("REVERSED")) result = Animation.REVERSED;
        else if (sType.equals("LOOP")) result = Animation.LOOP;
        else if (sType.equals("LOOP_PINGPONG")) result = Animation.LOOP_PINGPONG;
        else if (sType.equals("LOOP_RANDOM")) result = Animation.LOOP_RANDOM;
        else if (sType.equals("LOOP_REVERSED")) result = Animation.LOOP_REVERSED;
        
        return result;
    }
 	
    /**
     * Unknown play modes map to NORMAL; the six names match those String2AnimPlayType accepts, so
     * known modes round-trip.
     */
    public static String AnimPlayType2String(int playType) {
        switch (playType) {
            case Animation.NORMAL: return "NORMAL";
            case Animation.REVERSED: return "REVERSED";
            case Animation.LOOP: return "LOOP";
            case Animation.LOOP_REVERSED: return "LOOP_REVERSED";
            case Animation.LOOP_PINGPONG: return "LOOP_PINGPONG";
            case Animation.LOOP_RANDOM: return "LOOP_RANDOM";
            default: return "NORMAL";
        }
    }
    
    public static String[] AnimationPlayTimeList() {
        return new String[] {"NORMAL", "REVERSED", "LOOP", "LOOP_PINGPONG", "LOOP_RANDOM", "LOOP_REVERSED"};
    }
	
	
	public AnimationSpriteGroup(String path) {
		animationTable = new Hashtable<String, Animation>();
		animationFrameListTable = new Hashtable<Animation, Array<TextureRegion>>();
		loadFromHandle(Gdx.files.internal(path));
	}
	
	public AnimationSpriteGroup(FileHandle fileHandle) {
		animationTable = new Hashtable<String, Animation>();
		animationFrameListTable = new Hashtable<Animation, Array<TextureRegion>>();
		loadFromHandle(fileHandle);
	}
	
	public String getName() { return  name; }
	
	public void setAnimationDuration(String name, float duration) {
		Animation anim = get(name);
		if (anim != null) {
			Array<TextureRegion> frameList = animationFrameListTable.remove(anim);
			// Animations are rebuilt, not changed in place: the new one spreads the total duration
			// evenly over the stored frames and keeps the play mode, e.g. 2 seconds over 8 frames
			// gives 0.25 per frame; both tables are updated because the frame table is keyed by
			// the animation object.
			anim = new Animation(duration/frameList.size, frameList, anim.getPlayMode());
			animationTable.remove(name);
			animationFrameListTable.put(anim, frameList);
			animationTable.put(name, anim);
		}
	}
	
	/**
	 * Copies the stored frames into a new array; null when the animation is null or not in this
	 * group.
	 */
	public TextureRegion[] getAnimationFrameList(Animation anim) {
		if (anim != null) {
			Array<TextureRegion> frameList = animationFrameListTable.get(anim);
			if (frameList != null) {
				TextureRegion[] array = new TextureRegion[frameList.size];
				for (int idx=0; idx<array.length; idx++) 
					array[idx] = frameList.get(idx);
				return array;
			}
		}
		
		return null;
	}
	
	/**
	 * Looks the animation up by name; null when no animation has that name.
	 */
	public TextureRegion[] getAnimationFrameList(String name) {
		Animation anim = get(name);
		if (anim != null)
			return animationFrameListTable.get(anim).toArray();
		else
			return null;
	}
	
	/**
	 * Parses through a 512-byte buffered stream closed in finally; on an IOException the error is
	 * logged, root stays null, and the group is neither filled nor registered.
	 */
	private void loadFromHandle(FileHandle fileHandle) {
		XmlReader xml = new XmlReader();
		Element root = null;
		
		try {
			BufferedInputStream inputFileStream = fileHandle.read(512);
			InputStreamReader inputStream = new InputStreamReader(inputFileStream);
			try {
				root = xml.parse(inputStream);
			} finally {
				inputStream.close();
				inputFileStream.close();
			}
		} catch (IOException e) {
			Gdx.app.error("AnimationGroup", e.getLocalizedMessage());
		}
		
		if (root != null) {
			LoadFromXML(root);
			AnimationManager.add(name, this);
		}
	}
	
	/**
	 * Without a group name, parsing stops before any texture or animation is read.
	 */
	private void LoadFromXML(Element root) {
		name = root.get("name", "");
		if (name.equals("")) {
			Gdx.app.error("AnimationLoader", "Incorrect group name \"" + name + "\"");
			return;
		}
		Hashtable<String, Texture> sourceTexture = new Hashtable<String, Texture>();
	    Element textureRoot = root.getChildByName("texture");
	    if (textureRoot != null) {
	    	// Each texture child is keyed by its id attribute, or by its index as text when id is
	    	// absent; only children named path load an image, and a null texture is skipped.
	    	for (int idx=0; idx<textureRoot.getChildCount(); idx++) {
	    		Element textureElement = textureRoot.getChild(idx);
	    		String key = textureElement.get("id", idx+ "");
	    		Texture texture = null;
	    		if (textureElement.getName().equals("path")) {
	    			String path = textureElement.getText();
	    			texture = TextureManager.loadTexture(path);
	    		}
	    			
	    		if (texture!=null)
	    			sourceTexture.put(key, texture);
	    	}
	    }
	    
	    Array<Element> animation = root.getChildrenByName("animation");
	    for (Element element: animation) {
	    	String name = element.getAttribute("name", "");
	    	// An empty name or one already in the table is skipped, so the first definition of a
	    	// name wins.
	    	if ((!name.equals(""))&&(!animationTable.containsKey(name))) {
	    		String sType = element.getAttribute("type");
	    		int type = String2AnimPlayType(sType);
	    		int width = element.getIntAttribute("width", -1);
	    		int height = element.getIntAttribute("height", -1);
	    		// This is the whole animation's length, default 1, divided over the frames when
	    		// the Animation is built.
	    		float duration = element.getFloat("duration", 1);
	    		if ((width>0)&&(height>0)) {
	    			Array<TextureRegion> frameList = new Array<TextureRegion>();
	    			for (int i=0; i<element.getChildCount(); i++)
	    				AnimationAction(element.getChild(i), sourceTexture, frameList, 0, 0, width, height);

	    			if (frameList.size>0) {
	    				Animation anim = new Animation(duration/frameList.size, frameList, type);
	    				animationFrameListTable.put(anim, frameList);
	    				animationTable.put(name, anim);
	    				Gdx.app.debug("AnimationLoader", "Animation \"" + name + "\" loaded with " + frameList.size + " frames in group \"" + this.name + "\"");
	    			}
	    			else
	    				Gdx.app.debug("AnimationLoader", "Frames not loaded for animation \"" + name + "\" in group \"" + this.name  + "\"");
	    		}
	    		else
	    			Gdx.app.debug("AnimationLoader", "Uncorrect frames size! Width = " + width + "; Height = " + height);
	    	}
	    	else
	    		Gdx.app.debug("AnimationLoader", "Conflict animation name \"" + name + "\" in group \"" + this.name + "\"");
	    }
	}
	
	/**
	 * Resolves an attribute value: $x, $y, $width and $height give the values passed in, anything
	 * else is parsed as an integer, and unparsable text returns def; e.g. "$width" with w=32 gives
	 * 32.
	 */
	private int GetParameter(String s, int x, int y, int w, int h, int def) {
	    if (s.equals("$x"))
	    	return x;
	    else if (s.equals("$y"))
	    	return y;
	    else if (s.equals("$width"))
	    	return w;
	    else if (s.equals("$height"))
	    	return h;
	    else try {
	    	return Integer.parseInt(s);
	    }
	    catch (NumberFormatException e) { return def; }
	}
	
	/**
	 * A for node repeats its children count times, starting at its own x and y and adding x_inc
	 * and y_inc after each pass, handing the current position down as the parent position; a frame
	 * node adds one region; other nodes are ignored. Example: x=0, x_inc="$width", count 3 and
	 * width 32 put a child frame at x 0, 32 and 64.
	 */
	private void AnimationAction(Element node, Hashtable<String, Texture> textureList, Array<TextureRegion> frameList, int pX, int pY, int width, int height) {
	    if (node.getName().equals("for")) {
	        int x = 0; int y = 0;
	        int ix = 0; int iy = 0;
	        
	        x = GetParameter(node.getAttribute("x", "0"), pX, pY, width, height, 0);
	        y = GetParameter(node.getAttribute("y", "0"), pX, pY, width, height, 0);
	        ix = GetParameter(node.getAttribute("x_inc", "0"), pX, pY, width, height, 0);
	        iy = GetParameter(node.getAttribute("y_inc", "0"), pX, pY, width, height, 0);
	        int count = node.getIntAttribute("count", 0);

	        for (int j=0; j<count; j++) {
	        	for (int jdx=0; jdx<node.getChildCount(); jdx++)
	        		AnimationAction(node.getChild(jdx), textureList, frameList, x, y, width, height);
	            x += ix;
	            y += iy;
	        }
	    }
	    else if (node.getName().equals("frame")) {
	        TextureRegion region = LoadFrame(node, textureList, pX, pY, width, height);
	        if (region!=null)
	        	frameList.add(region);
	    }
	}
	
	/**
	 * Returns null when the source id was not loaded; x and y default to $x and $y, so a bare
	 * frame sits at the enclosing for's current position, or 0,0 at top level.
	 */
	private TextureRegion LoadFrame(Element node, Hashtable<String, Texture> textureList, int parentX, int parentY, int width, int height) {
	    String id = node.getAttribute("source", "");
	    if (!textureList.containsKey(id)) {
	        Gdx.app.debug("AnimationLoader", "Texture with id \"" + id + "\" not found! " + node.toString());
	        return null;
	    }
	    int x = GetParameter(node.getAttribute("x", "$x"), parentX, parentY, width, height, 0);
	    int y = GetParameter(node.getAttribute("y", "$y"), parentX, parentY, width, height, 0);
	    
	    return new TextureRegion(textureList.get(id), x, y, width, height);
	}	
	
	/**
	 * Cuts the texture into tiles and flattens them row by row: with 3 columns, row 1 column 2 is
	 * index 5; no XML is read, so the name stays null and nothing is registered.
	 */
	public AnimationSpriteGroup(Texture baseTexture, int width, int height) {
		texture = baseTexture;
		animationTable = new Hashtable<String, Animation>();
		animationFrameListTable = new Hashtable<Animation, Array<TextureRegion>>();
		TextureRegion[][] tmp = TextureRegion.split(texture, width, height);
		frameList = new TextureRegion[tmp.length * tmp[0].length];
	    for (int i=0; i<tmp.length; i++)
	    	for (int j=0; j<tmp[0].length; j++)
	    		frameList[i*tmp[0].length + j] = tmp[i][j];
	}
	
	/**
	 * Hashtable rejects null keys, so a null name is answered with null here.
	 */
	public Animation get(String name) {
		if (name != null)
			return animationTable.get(name);
		else
			return null;
	}
	
	public int getAnimationCount() {
		return animationTable.keySet().size();
	}
	
	public String[] getAnimationNames() {
		String[] result = new String[animationTable.keySet().size()];
		animationTable.keySet().toArray(result);
		return result;
	}
	
	public boolean isHasAnimation(String name) {
		return animationTable.containsKey(name);
	}
	
	public Animation getDefault() {
		return get(defaultAnimationName);
	}
	
	/**
	 * Unlike the XML path, duration here is the time per frame; the first name added becomes the
	 * default.
	 */
	public void add(String name, float duration, int animation_type, int[] frame_list) {
		if (defaultAnimationName == null) defaultAnimationName = name;
		TextureRegion[] frames = new TextureRegion[frame_list.length];
		for (int i=0; i<frame_list.length; i++)
			frames[i] = frameList[frame_list[i]];
		Animation animation = new Animation(duration, frames);	
		animation.setPlayMode(animation_type);
		animationFrameListTable.put(animation, new Array<TextureRegion>(frames));
		animationTable.put(name, animation);
	}
}
