package com.quavoto.woe.UI;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**
 * Izmena BaseDrawable klase kojom dodajem mogucnost skaliranja/popunjavana 
 * tektsure na osnovu predefinisanog patterna, tipicno za podesavanje pozadine/okvira UI elemenata
 *
 */
public class UITiledDrawable extends BaseDrawable {
    /**
     * Ugaoni segmenti u okviru mrezastog prikaza sprajta
     */
    public static final int CORNER_LT = 0;
    public static final int CORNER_LB = 1;
    public static final int CORNER_RT = 2;
    public static final int CORNER_RB = 3;
    /**
     * Ivicni segmenti u okviru mrezastog prikaza sprajta
     */
    public static final int SIDE_LEFT = 0;
    public static final int SIDE_RIGHT = 1;
    public static final int SIDE_TOP = 2;
    public static final int SIDE_BOTTOM = 3;
    /**
     * Tipovi renderovanja pozadine i ivica:
     *  - Scaled: Uzimam jedan segmenat koji popunjava definisani prostor istezanjem u zavisnosti od 
     *          odnosa dimenzija
     *  - Tiled: ponavljam teksturu kroz horizontalni i vertikalni pravac u okviru datog prostora
     */
    public enum RenderType { TILED, SCALED }
    /**
     * Smer ponavljanja ivica
     */
    public enum TileDirectionType {HORIZONTAL, VERTICAL, BOTH }
    /**
     * CORNER_* and SIDE_* both use 0..3 but index different arrays. A null entry is skipped when
     * drawing.
     */
    TextureRegion[] cornerTextures = new TextureRegion[4];
    TextureRegion[] sideTextures = new TextureRegion[4];
    TextureRegion background;
    RenderType sideRenderType = RenderType.SCALED;
    RenderType bcgRenderType = RenderType.TILED;
    TileDirectionType tileDirectionType = TileDirectionType.BOTH;

    public UITiledDrawable() { }

    /**
     *
     * @param texture referenca na teksturu koju razdvajam u zasebne delove na osnovu prosledjenih parametara
     * @param cornerWidth sirina ugaonog segmenta logicke celine
     * @param cornerHeight visina ugaonog segmenta logicke celine
     */
    public UITiledDrawable(TextureRegion texture, int cornerWidth, int cornerHeight) {
        setTileMap(texture, cornerWidth, cornerHeight);
    }

    /**
     *
     * @param texture referenca na teksturu koju razdvajam u zasebne delove na osnovu prosledjenih parametara
     * @param cornerWidth sirina ugaonog segmenta logicke celine
     * @param cornerHeight visina ugaonog segmenta logicke celine
     * @param bcgRenderType nacin iscrtavanja pozadine
     * @param sideRenderType nacin iscrtavanja ivice
     */
    public UITiledDrawable(TextureRegion texture, int cornerWidth, int cornerHeight, RenderType bcgRenderType, RenderType sideRenderType) {
        setTileMap(texture, cornerWidth, cornerHeight);
        setBackgroundRenderType(bcgRenderType);
        setSideRenderType(sideRenderType);
    }

    /**
     *
     * @return smer popunjavanja ivice
     */
    public TileDirectionType getTileDirectionType() {
        return tileDirectionType;
    }

    /**
     * Setter za smer popunjavanja ivice
     * @param tileDirectionType novi smer
     */
    public void setTileDirectionType(TileDirectionType tileDirectionType) {
        this.tileDirectionType = tileDirectionType;
    }

    /**
     *
     * @return tip renderovanja sprajta pozadine
     */
    public RenderType getBackgroundRenderType() { return bcgRenderType; }

    /**
     * Setter za tip renderovanja pozadine
     * @param renderType novi tip renderovanja
     */
    public void setBackgroundRenderType(RenderType renderType) { bcgRenderType = renderType; }

    /**
     *
     * @return tip renderovanja spajta ivice
     */
    public RenderType getSideRenderType() { return sideRenderType; }

    /**
     * Setter za tip renderovanja spajta ivice
     * @param renderType novi tip renderovanja
     */
    public void setSideRenderType(RenderType renderType) { sideRenderType = renderType; }

    /**
     * Razdvajanje teksture na ugaone, ivicne i segment za popunjavanje
     *
     * @param texture objedinjena tektura
     * @param cornerWidth sirina osnovnog ugaonog texture segmenta
     * @param cornerHeight visina osnovnog ugaonog texture segmenta
     */
    public void setTileMap(TextureRegion texture, int cornerWidth, int cornerHeight)
    {
        // The insets are set even when the texture is null, so layout keeps the corner padding.
        setLeftWidth(cornerWidth);
        setRightWidth(cornerWidth);
        setTopHeight(cornerHeight);
        setBottomHeight(cornerHeight);
        if (null != texture)
        {
            int width = texture.getRegionWidth(),
                    height = texture.getRegionHeight();
            // Splits the region into a 3x3 grid, with y growing downward in region coordinates.
            // Example: 48x48 with corners 16x16 gives a 16x16 background at (16,16) and 16x16
            // corners and sides. Each dimension must exceed twice the corner size.
            background = new TextureRegion(texture, cornerWidth, cornerHeight, width - 2 * cornerWidth, height - 2 * cornerHeight);
            cornerTextures[CORNER_LT] = new TextureRegion(texture, 0, 0, cornerWidth, cornerHeight);
            cornerTextures[CORNER_LB] = new TextureRegion(texture, 0, height - cornerHeight, cornerWidth, cornerHeight);
            cornerTextures[CORNER_RT] = new TextureRegion(texture, width - cornerWidth, 0, cornerWidth, cornerHeight);
            cornerTextures[CORNER_RB] = new TextureRegion(texture, width - cornerWidth, height - cornerHeight, cornerWidth, cornerHeight);
            sideTextures[SIDE_LEFT] = new TextureRegion(texture, 0, cornerHeight, cornerWidth, height - 2 * cornerHeight);
            sideTextures[SIDE_RIGHT] = new TextureRegion(texture, width - cornerWidth, cornerHeight, cornerWidth, height - 2 * cornerHeight);
            sideTextures[SIDE_TOP] = new TextureRegion(texture, cornerWidth, 0, width - 2 * cornerWidth, cornerHeight);
            sideTextures[SIDE_BOTTOM] = new TextureRegion(texture, cornerWidth, height - cornerHeight, width - 2 * cornerWidth, cornerHeight);
        }
    }

    /**
     * Setter za pojedinacan ugaoni segment
     *
     * @param corner smer ugla
     * @param region segment teksture na osnovu definisanog smera ugla
     */
    public void setCornerRegion(int corner, TextureRegion region) {
        // Out-of-range indices are ignored.
        if (corner >= CORNER_LT && corner < 4) cornerTextures[corner] = region;
    }

    /**
     * Setter za pojedinacni ivicni segment
     *
     * @param side orijantacija segmenta ivice
     * @param region segment teksture za zadatu orijantaciju
     */
    public void setSideRegion(int side, TextureRegion region) {
        if (side >= SIDE_LEFT && side < 4) sideTextures[side] = region;
    }

    /**
     * Setter za segment koji se ponavlja u centralnom delu objedinjene teksture
     *
     * @param region definisani segment za popunjavanje
     */
    public void setBackgroundRegion(TextureRegion region)  {
        background = region;
    }

    /**
     *
     * @param corner kvadrant
     *
     * @return sirina ugaonog segmenta u zadatom kvadrantu
     */
    private float getCornerWidth(int corner) { return null == cornerTextures[corner] ? 0 : cornerTextures[corner].getRegionWidth(); }

    /**
     *
     * @param corner kvadrant
     *
     * @return visina ugaonog segmenta u zadatom kvadrantu
     */
    private float getCornerHeight(int corner)
    {
        return null == cornerTextures[corner] ? 0 : cornerTextures[corner].getRegionHeight();
    }

    @Override
    public void draw(SpriteBatch batch, float x, float y, float width, float height) {
        // With no background, only the corners and sides are drawn.
        if (null != background)
        {
            switch (bcgRenderType)
            {
                case TILED:
                {
                    float regionWidth = background.getRegionWidth(), regionHeight = background.getRegionHeight();

                    // Inner area between the corners. setTileMap makes all corners equal, so which
                    // corners are read changes nothing for that case.
                    float w = width - getCornerWidth(CORNER_LB) - getCornerWidth(CORNER_RT);
                    float h = height - getCornerHeight(CORNER_LT) - getCornerHeight(CORNER_LB);
                    float x2 = x + getCornerWidth(CORNER_LB);
                    float y2 = y + getCornerHeight(CORNER_LT);

                    float u = background.getU();
                    float v = background.getV();

                    Texture texture = background.getTexture();

                    // Tiles from the bottom-left of the inner area. Example: w 40 with region 16
                    // gives tiles 16, 16 and 8. The <= lets an exact multiple add one zero-width
                    // tile.
                    for (float offsetX = 0; offsetX <= w; offsetX += regionWidth)
                    {
                        for (float offsetY = 0; offsetY <= h; offsetY += regionHeight)
                        {
                            // u2 and v2 grow with the clipped size, so an edge tile is cropped
                            // rather than squashed. This assumes the region's U/V grow in the
                            // texture's positive direction.
                            float realWidth = Math.min(regionWidth, w - offsetX),
                                    realHeight = Math.min(regionHeight, h - offsetY),
                                    u2 = u + realWidth / texture.getWidth(),
                                    v2 = v + realHeight / texture.getHeight();

                            batch.draw(texture, x2 + offsetX, y2 + offsetY, realWidth, realHeight, u, v, u2, v2);
                        }
                    }
                    break;
                }
                case SCALED:
                    // Stretches the single background region over the whole inner area.
                    batch.draw(background,
                            x + getCornerWidth(CORNER_LB),
                            y + getCornerHeight(CORNER_LT),
                            0,
                            0,
                            width - getCornerWidth(CORNER_LB) - getCornerWidth(CORNER_RT),
                            height - getCornerHeight(CORNER_LT) - getCornerHeight(CORNER_LB),
                            1,
                            1,
                            0);
                    break;
            }
        }

        // Corners are drawn after the background so they overlay it. Batch y grows upward, so LT
        // and RT move to the top edge and RT and RB to the right edge.
        for (int corner = CORNER_LT; corner < 4; corner++)
        {
            if (null != cornerTextures[corner])
            {
                float regionWidth = cornerTextures[corner].getRegionWidth(), regionHeight = cornerTextures[corner].getRegionHeight();

                float xX = x, yY = y;
                if (corner == CORNER_LT || corner == CORNER_RT) {
                    yY += height - regionHeight;
                }
                if (corner == CORNER_RB || corner == CORNER_RT) {
                    xX += width - regionWidth;
                }

                batch.draw(cornerTextures[corner], xX, yY, 0, 0, regionWidth, regionHeight, 1, 1, 0);
            }
        }

        for (int side = SIDE_LEFT; side < 4; side++)
        {
            if (null != sideTextures[side])
            {
                float xX = x, yY = y,
                        sideWidth = sideTextures[side].getRegionWidth(),
                        sideHeight = sideTextures[side].getRegionHeight();

                float iterH = width, iterV = height;

                // Each side starts after its neighbouring corner. iterH or iterV is the span left
                // between the corners.
                switch (side)
                {
                    case SIDE_LEFT:
                        yY += getCornerHeight(CORNER_LB);
                        iterV -= getCornerHeight(CORNER_LB) + getCornerHeight(CORNER_LT);
                        break;

                    case SIDE_RIGHT:
                        yY += getCornerHeight(CORNER_RB);
                        iterV -= getCornerHeight(CORNER_RB) + getCornerHeight(CORNER_RT);
                        xX += width - sideWidth;
                        break;

                    case SIDE_TOP:
                        xX += getCornerWidth(CORNER_LT);
                        iterH -= getCornerWidth(CORNER_LT) + getCornerWidth(CORNER_RT);
                        yY += height - sideHeight;
                        break;

                    case SIDE_BOTTOM:
                        xX += getCornerWidth(CORNER_LB);
                        iterH -= getCornerWidth(CORNER_LB) + getCornerWidth(CORNER_RB);
                        break;
                }

                switch (sideRenderType)
                {
                    case TILED:
                    {
                        float u = sideTextures[side].getU();
                        float v = sideTextures[side].getV();
                        Texture texture = sideTextures[side].getTexture();
                        switch (side)
                        {
                            case SIDE_LEFT:
                            case SIDE_RIGHT:
                                // Uses < so no zero-height tile is drawn. The last tile is clipped
                                // to what remains of iterV.
                                for (float offsetY = 0; offsetY < iterV; offsetY += sideHeight)
                                {
                                    float realHeight = Math.min(sideHeight, iterV - offsetY);
                                    float v2 = v + realHeight / (float)texture.getHeight();
                                    float u2 = sideTextures[side].getU2();

                                    batch.draw(texture, xX, yY + offsetY, sideWidth, realHeight, u, v, u2, v2);
                                }
                                break;
                            case SIDE_TOP:
                            case SIDE_BOTTOM:
                                for (float offsetX = 0; offsetX < iterH; offsetX += sideWidth)
                                {
                                    float realWidth = Math.min(sideWidth, iterH - offsetX);
                                    float u2 = u + realWidth / (float)texture.getWidth();
                                    float v2 = sideTextures[side].getV2();

                                    // Drawing from yY + sideHeight with a negative height flips
                                    // each top and bottom tile vertically.
                                    batch.draw(texture, xX + offsetX, yY + sideHeight, realWidth, -sideHeight, u, v, u2, v2);
                                }
                                break;
                        }
                        break;
                    }
                    case SCALED:
                        // Stretches only along the side's length. Example: a top side 16 wide over
                        // a 100 span gets horizontal scale 6.25 and vertical scale 1.
                        float horizontalScale = (side == SIDE_LEFT || side == SIDE_RIGHT) ? 1 : (iterH / sideWidth),
                                verticalScale = (side == SIDE_TOP || side == SIDE_BOTTOM) ? 1 : (iterV / sideHeight);

                        batch.draw(sideTextures[side], xX,  yY, 0, 0, sideWidth, sideHeight, horizontalScale, verticalScale, 0);
                        break;
                }
            }
        }
    }
}
