package com.quavoto.woe.UI;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Actor klasa za obradu i crtanje statusne linije.
 *
 */
public class UIStatusBar extends Actor {
    /**
     * Orijentacija statusne linije
     */
    public enum UIStatusBarDirection {
        HLeft,
        HRight,
        VUp,
        VDown
    }
    /**
     * Pozicija labele sa tekucom i max vrednoscu
     */
    public enum UIStatusBarLabelPosition {
        Dynamic,
        Top,
        Bottom,
        Left,
        Right
    }
    //! Tekuca vrednost podataka za koje se prikazuje statusna linija
    public float Position;
    //! Minimalna vrednost podataka
    public float MinValue;
    //! Maksimalna vrednost podataka
    public float MaxValue;
    //! Da li se prikazuju tekuca i max vrednost
    public boolean ShowHint = true;
    //! Dimenzije margine segmenta statusne linije
    public float LeftMargin = 0;
    public float RightMargin = 0;
    public float TopMargin = 0;
    public float BottomMargin = 0;
    //! Flipovi po horizontali i vertikali
    public boolean FlippedX = false;
    public boolean FlippedY = false;
    //! Da li se koristi blinkanje pri popunjavanju/pražnjenju statusne linije
    public boolean UseBlinking = false;
    //! Vremenska konstanta poluperiode blinkanja
    public float BlinkingTime = 0.25f;
    //! Granična/donja vrednost iznad koje nema blinkanja
    public float BlinkingLimit = 0.25f;
    //! Interno flag polje
    public boolean BlinkingApply = false;
    /**
     * Inicijalna pozicija labele u odnosu na statusnu liniju
     */
    public UIStatusBarLabelPosition LabelPosition = UIStatusBarLabelPosition.Dynamic;
    //! Orijentacija statusne linije
    public UIStatusBarDirection Direction = UIStatusBarDirection.HLeft;
    //! Sprajt koji predstavlja okvir statusne linije
    private Sprite border;
    //! Sprajt koji predstavlja segment statusne linije koji se menja u odnosu na tekuce vrednosti
    private Sprite bar;
    //! UI label za prikaz tekuce i max vrednosti
    private UIExtLabel hintLabel = null;
    /**
     * Seconds collected since the last blink toggle. Reset to 0 on each toggle.
     */
    private float time = 0f;

    /**
     *
     * @param border tekstura okvira statusne linije
     * @param bar tektura segmenta statusne linije
     */
    public UIStatusBar(TextureRegion border, TextureRegion bar) {
        init(border, bar, null);
    }

    /**
     *
     * @param border tekstura okvira statusne linije
     * @param bar tektura segmenta statusne linije
     * @param fontStyle font stil za prikaz tekuce i max vrednosti
     */
    public UIStatusBar(TextureRegion border, TextureRegion bar, Label.LabelStyle fontStyle) {
        init(border, bar, fontStyle);
    }

    /**
     * Konfiguracija teksturni sprajtova za okvir i segment statusne linije
     * na osnovu prosledjenih tekstura
     * @param border tekstura okvira statusne linije
     * @param bar tekstura segmenta statusne linije
     * @param font font stil labele, ili null ako se labela ne prikazuje
     */
    private void init(TextureRegion border, TextureRegion bar, Label.LabelStyle font) {
        this.border = new Sprite(border);
        this.bar = new Sprite(bar);
        // The label exists and is shown only when a font style is given. Without one, hintLabel
        // stays null and getFontStyle returns null.
        ShowHint = font != null;
        if(font != null) hintLabel = new UIExtLabel("", font);
    }

    /**
     * Getter za font stil labele
     *
     * @return stil labele
     */
    public Label.LabelStyle getFontStyle() {
        if(hintLabel == null) return null;
        return hintLabel.getStyle();
    }

    /**
     * Setter za font stil labele
     * @param style novi stil labele
     */
    public void setFontStyle(Label.LabelStyle style) {
        if (null == style || hintLabel == null) return;
        hintLabel.setStyle(style);
    }

    /**
     * Getter za faktore skaliranja fonta labele
     *
     * @return faktori skaliranja fonta
     */
    public float getFontScale() {
        if(hintLabel == null) return 1;
        return hintLabel.getScaleX();
    }

    /**
     * Setter za faktore skaliranja fonta labele
     *
     * @param scale faktori skaliranja fonta
     */
    public void setFontScale(float scale) {
        if(hintLabel == null) return;
        hintLabel.setScale(scale);
    }

    /***
     * Metoda vrši iscrtavanje UI elemenata
     *
     * @param spr referenca na SpriteBatch objekat - kontekst za iscrtavanje
     * @param parentAlpha vrednost providnosti roditeljskog UI elementa
     */
    @Override
    public void draw(SpriteBatch spr, float parentAlpha) {
        // 1st: Kalkulisanje procenta za trenutne vrednosti
        float percent = Position - MinValue;
        // Fill fraction, clamped so values outside the range show an empty or full bar. Example:
        // Min 10, Max 60, Position 30 gives 20/50 = 0.4.
        percent = MathUtils.clamp(percent / (MaxValue - MinValue), 0f, 1f);

        float w, h, x, y;

        // 2nd: Pripremanje statusne linije - podesavanje parametara iscrtavanja na osnovu smera
        bar.setPosition(getX(), getY());
        x = LeftMargin;
        y = TopMargin;
        // Inner bar area in unscaled border pixels. Example: a border 100 wide with 4 + 4 margins
        // leaves 92 to fill.
        w = border.getWidth() - (LeftMargin + RightMargin);
        h = border.getHeight() - (TopMargin + BottomMargin);
        switch (Direction)
        {
            case HLeft:
                // Pun progress: od leva ka desno
                w *= percent;
                break;
            case HRight:
                // Pun progress je - od desna ka levo
                x = x + w - w * percent; // tako da podesim pocetnu X poziciju ...
                w *= percent; // zatim i sirinu ...
                break;
            // VUp, VDown and HLeft all shrink the width from the left.
            default:
                w *= percent;
        }

        // 3rd: Priprema okvira segmenta - Border
        border.setOrigin(0f,0f);
        border.setPosition(
                (FlippedX?getX() + border.getWidth() * getScaleX():getX()),
                (FlippedY?getY() + border.getHeight() * getScaleY():getY()));
        border.setScale(FlippedX?-getScaleX():getScaleX(), FlippedY?-getScaleY():getScaleY());
        if(UseBlinking)
        {
            // The threshold is a fraction of MaxValue only, ignoring MinValue. Example: limit 0.25
            // and Max 200 means the bar blinks below 50. At or above it, the bar stays visible.
            if(Position >= BlinkingLimit * MaxValue) BlinkingApply = true;
            else {
                time += Gdx.graphics.getDeltaTime();
                // Toggles once per BlinkingTime seconds, so one visible-plus-hidden cycle lasts
                // twice that.
                if(time >= BlinkingTime) {
                    BlinkingApply = !BlinkingApply;
                    time = 0;
                }
            }
        }

        // 3. b) Definisanje drawable segmenta
        if((UseBlinking && BlinkingApply) || !UseBlinking)
        {
            if(FlippedX) {
                int tW = bar.getTexture().getWidth();
                // Starts at the texture's full width with a negative width, so the region runs
                // leftwards and the bar image is mirrored.
                bar.setRegion(tW, (int)y, -(int)w, (int)h);
            } else bar.setRegion((int)x, (int)y, (int)w, (int)h);
        }

        // 3. c) Transformacija pozicije i velicine Bar-a da bi lezao unutar granica Border-a
        x = getX() + x * getScaleX() + (FlippedX?border.getWidth() * getScaleX():0);
        y = getY() + BottomMargin * getScaleY() + (FlippedY?border.getHeight() * getScaleY():0);
        w *= getScaleX();
        // A negative height under FlippedY makes the bar extend downward from the top edge.
        h *= getScaleY() * (FlippedY?-1:1);
        // 3.d) Crtanje Bar elementa
        if((UseBlinking && BlinkingApply) || !UseBlinking) {
            // The region is already mirrored, so the border-width shift added above is taken back
            // out.
            if(FlippedX) x -= border.getWidth() * getScaleX();
            bar.setPosition(x, y);
            bar.setSize(w, h);
            bar.draw(spr);
        }

        // 3.e) Crtanje Border-a
        border.draw(spr);

        // 4th: Crtanje Hint Label-e
        if(ShowHint && hintLabel != null)
        {
            // 4.a) Kreiranje stringa koji iscrtavam i odredjivanje njegovih granica, velicine fonta
            String str = String.format("%3.0f/%3.0f", Position, MaxValue);
            BitmapFont.TextBounds bounds = getFontStyle().font.getBounds(str);
            // 4.b) Odredjivanje pozicije labele
            switch (LabelPosition)
            {
                case Top:
                    // Label positions use the bar's transformed x and y, so the label follows the
                    // bar, including the shifted x of HRight.
                    hintLabel.setPosition(x, y + h - bounds.height);
                    break;
                case Bottom:
                    hintLabel.setPosition(x, y - bounds.height);
                    break;
                case Left:
                    hintLabel.setPosition(x - bounds.width, y);
                    break;
                case Right:
                    hintLabel.setPosition(x + border.getWidth() * getScaleX(), y + bounds.height / 2);
                    break;
                case Dynamic:
                default:
                    // Above the bar normally. Under FlippedY, h is negative, so the label goes
                    // below.
                    hintLabel.setPosition(x,y + h + bounds.height * (FlippedY?-1:1));
            }
            hintLabel.setText(str);

            // 4.c) Iscrtavanje
            hintLabel.draw(spr, parentAlpha);
        }
    }
}
