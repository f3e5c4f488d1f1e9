/*
 * Creates the shared colors, label, button, slider, text-field, select-box and scroll-pane styles
 * and the panel background that the UI pages read from static fields. Every field except the
 * constants stays null until init runs, so init must be called after FontManager and
 * TextureManager can supply the named fonts and textures and before any widget is built with these
 * styles. Label styles come in two families, Label on the Consolas font and Text on
 * Consolas.Small, each with one variant per standard color.
 */
package com.quavoto.woe.uipage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.quavoto.woe.UI.UITiledDrawable;
import com.quavoto.woe.managers.FontManager;
import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.system.MathEx;

public class UIStyles {

    public static float stdIconSize;



    public static Color stdDefaultColor;
    public static Color stdPrimaryColor;
    public static Color stdSuccessColor;
    public static Color stdWarningColor;
    public static Color stdDangerColor;
    public static Color stdActiveColor;
    public static Color stdDisabledColor;
    public static Color stdHeaderFontColor;

    public static Label.LabelStyle Label;
    public static Label.LabelStyle LabelPrimary;
    public static Label.LabelStyle LabelSuccess;
    public static Label.LabelStyle LabelWarning;
    public static Label.LabelStyle LabelDanger;
    public static Label.LabelStyle LabelActive;
    public static Label.LabelStyle LabelDisabled;

    public static Label.LabelStyle Text;
    public static Label.LabelStyle TextPrimary;
    public static Label.LabelStyle TextSuccess;
    public static Label.LabelStyle TextWarinng;
    public static Label.LabelStyle TextDanger;
    public static Label.LabelStyle TextActive;
    public static Label.LabelStyle TextDisabled;

    public static Label.LabelStyle LabelHeader;

    public static TextButton.TextButtonStyle TextButton;
    public static ImageButton.ImageButtonStyle ImageButton;
    public static Slider.SliderStyle Slider;
    public static TextField.TextFieldStyle TextField;
    public static SelectBox.SelectBoxStyle SelectBox;
    public static ScrollPane.ScrollPaneStyle ScrollPane;

    public static Drawable PanelBackground;

    /**
     * Screen density at or above this counts as a mobile layout in isMobileView.
     */
    public static final float MobileViewDensity = 1.2f;

    public static final float Menu_OffsetX = 700.f;
    public static final float Menu_OffsetY = 100.f;
    public static final float Shop_OffsetX = 550.f;

    public static boolean isMobileView()
    {
        // A density of 1.2 gives true and 1.0 gives false.
        if (Gdx.graphics.getDensity() >= MobileViewDensity) return true; else return false;
    }

    public static void init()
    {
        // Scales 52 by the screen density clamped to 0.8..3.0: density 2.0 gives 104, 0.5 gives
        // 41.6 and 4.0 gives 156.
        stdIconSize = 52 * MathEx.clamp(Gdx.graphics.getDensity(), 0.8f, 3.0f);

        // RGBA8888 packed colors
        stdDefaultColor = new Color(1526684415);
        // Primary and success share one color, so their label styles render alike.
        stdPrimaryColor = Color.GREEN;
        stdSuccessColor = Color.GREEN;
        stdWarningColor = Color.ORANGE;
        stdDangerColor = Color.RED;
        stdActiveColor = Color.WHITE;
        stdDisabledColor = new Color(12255487);
        stdHeaderFontColor = Color.RED;

        BitmapFont font;

        font = FontManager.get("Consolas");
        Label = new Label.LabelStyle(font, stdDefaultColor);
        LabelPrimary = new Label.LabelStyle(font, stdPrimaryColor);
        LabelSuccess = new Label.LabelStyle(font, stdSuccessColor);
        LabelWarning = new Label.LabelStyle(font, stdWarningColor);
        LabelDanger = new Label.LabelStyle(font, stdDangerColor);
        LabelActive = new Label.LabelStyle(font, stdActiveColor);
        LabelDisabled = new Label.LabelStyle(font, stdDisabledColor);

        font = FontManager.get("Consolas.Small");
        Text = new Label.LabelStyle(font, stdDefaultColor);
        TextPrimary = new Label.LabelStyle(font, stdPrimaryColor);
        TextSuccess = new Label.LabelStyle(font, stdSuccessColor);
        TextWarinng = new Label.LabelStyle(font, stdWarningColor);
        TextDanger = new Label.LabelStyle(font, stdDangerColor);
        TextActive = new Label.LabelStyle(font, stdActiveColor);
        TextDisabled = new Label.LabelStyle(font, stdDisabledColor);

        // Built field by field rather than with the two-argument constructor, using the header
        // color on the larger font.
        LabelHeader = new Label.LabelStyle();
        LabelHeader.font =  FontManager.get("Consolas");
        LabelHeader.fontColor = stdHeaderFontColor;

        TextButton = new TextButton.TextButtonStyle();
        TextButton.font = FontManager.get("Consolas");
        TextButton.fontColor = stdDefaultColor;
        TextButton.overFontColor = stdActiveColor;
        // Pressed buttons shift their content 2 pixels on each axis.
        TextButton.pressedOffsetX = 2;
        TextButton.pressedOffsetY = 2;
        TextButton.up = new UITiledDrawable(TextureManager.get("UI.button.normal"), 20,20);
        TextButton.down = new UITiledDrawable(TextureManager.get("UI.button.press"), 20,20);

        ImageButton = new ImageButton.ImageButtonStyle();
        ImageButton.up = new UITiledDrawable(TextureManager.get("UI.btn_bcg.normal"), 4,4);
        ImageButton.down = new UITiledDrawable(TextureManager.get("UI.btn_bcg.select"), 4,4);
        ImageButton.disabled = new UITiledDrawable(TextureManager.get("UI.btn_bcg.disable"), 4,4);
        // Checked reuses the select texture, so a checked button looks like a pressed one.
        ImageButton.checked = new UITiledDrawable(TextureManager.get("UI.btn_bcg.select"), 4,4);

        Slider = new Slider.SliderStyle();
        Slider.knob = new TextureRegionDrawable(TextureManager.get("UI.Slider.Knob"));
        UITiledDrawable slider_bcg = new UITiledDrawable(TextureManager.get("UI.Slider.Background"), 16, 16);
        // The slider track repeats its side tiles along the horizontal axis.
        slider_bcg.setSideRenderType(UITiledDrawable.RenderType.TILED);
        slider_bcg.setTileDirectionType(UITiledDrawable.TileDirectionType.HORIZONTAL);
        Slider.background = slider_bcg;

        // Enabled text uses the active color and disabled text the default color.
        TextField = new TextField.TextFieldStyle();
        TextField.fontColor = stdActiveColor;
        TextField.disabledFontColor = stdDefaultColor;
        TextField.font = FontManager.get("Consolas");

        ScrollPane = new ScrollPane.ScrollPaneStyle();
        ScrollPane.hScrollKnob = new TextureRegionDrawable(TextureManager.get("Aim.Point"));
        // Both scroll bars reuse one knob drawable.
        ScrollPane.vScrollKnob = ScrollPane.hScrollKnob;
        // A 1x1 fully transparent pixel gives the pane an invisible background; the pixmap is
        // disposed once the Texture has been created from it, while the Texture itself stays in
        // use.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(0,0,0,0);
        pixmap.fill();
        ScrollPane.background = new TextureRegionDrawable(new TextureRegion(new Texture(pixmap)));
        pixmap.dispose();

        SelectBox = new SelectBox.SelectBoxStyle();
        SelectBox.background = new UITiledDrawable(TextureManager.get("UI.ListBox.bcg"), 5,5);
        SelectBox.font = FontManager.get("Consolas");
        SelectBox.fontColor = stdDefaultColor;

        SelectBox.listStyle = new List.ListStyle();
        SelectBox.listStyle.font = FontManager.get("Consolas");
        SelectBox.listStyle.selection = new UITiledDrawable(TextureManager.get("UI.ListBox.item_bcg_selected"), 2, 2);
        SelectBox.listStyle.fontColorSelected = stdActiveColor;
        SelectBox.listStyle.fontColorUnselected = stdDefaultColor;

        // Copies the shared scroll-pane style so overriding the background here leaves ScrollPane
        // itself untouched.
        SelectBox.scrollStyle = new ScrollPane.ScrollPaneStyle(ScrollPane);
        SelectBox.scrollStyle.background = new UITiledDrawable(TextureManager.get("UI.ListBox.item_bcg"), 2, 2);

        // Background for panels such as TowerMenu's root table.
        PanelBackground = new UITiledDrawable(TextureManager.get("UI.Panel.Background"), 17, 17);
    }
}
