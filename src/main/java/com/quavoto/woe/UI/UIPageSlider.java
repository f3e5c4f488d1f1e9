/*
 * Horizontal scroll pane that lays pages side by side in one table row of fixed-width columns and
 * snaps to whole pages. On every frame without panning, draw snaps back to the page that
 * getCurrentPage picks. A tap in the left or right navigation strip moves one page. Page names are
 * drawn in a row above the pane, with the current page highlighted. Change the page width through
 * setPageWidth so the column widths and the strip width stay in step.
 */
package com.quavoto.woe.UI;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.quavoto.woe.managers.FontManager;
import com.quavoto.woe.uipage.UIStyles;

public class UIPageSlider extends ScrollPane {

	/**
	 * These defaults keep the navigation strip at one seventh of the page width, the same ratio
	 * that setPageWidth keeps.
	 */
	private float pageWidth = 700;
	private float navigationWidth = 100;
	
	private Table pages = null;
	
	public UIPageSlider(ScrollPaneStyle style) {
		// Built with no widget; init installs the pages table as the scrolled content.
		super(null, style);
		init();
	}

	public UIPageSlider(Skin skin, String styleName) {
		super(null, skin, styleName);
		init();
	}

	public UIPageSlider(Skin skin) {
		super(null, skin);
		init();
	}
	
	public UIPageSlider() {
		super(null);
		init();
	}
	
	private void init() {
		pages = new Table();
		pages.defaults().left().top().pad(0);
		setWidget(pages);
		// A fling time of zero stops a release from carrying the pane onward, so the snap in draw
		// takes over.
		setFlingTime(0);
		
		addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true claims the touch so that touchUp reaches this listener.
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Only a tap, not a drag, changes the page; x is compared against one page width,
				// so with 700-wide pages the strips are x <= 100 and x >= 600.
				if (!isPanning()) {
					if (x <= navigationWidth)
						setPage(getCurrentPage() - 1);
					else if (x >= pageWidth - navigationWidth)
						setPage(getCurrentPage() + 1);						
				}

			}

		});
	}
	
	public void addPage(Actor page, String name) {
		if (page != null) {			
			// Every page is forced to the page width, and only pages given a name get a label.
			page.setWidth(pageWidth);
			
			if (name != null)
				page.setName(name);
			
			// getPageCount is read before the add, so it is the new page's column index; setting
			// the min, max and preferred widths pins the column to exactly one page.
			pages.columnDefaults(getPageCount()).maxWidth(pageWidth).width(pageWidth).minWidth(pageWidth);
			pages.add(page).left().top().padBottom(20).padTop(10);
			
		}		
	}
	
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
	}
		
	public int getPageCount() {
		// Counts the table's children, so the result equals the number of pages added.
		if (pages != null)
			return pages.getChildren().size;
		else
			return 0;
	}
	
	public int getCurrentPage() {
		// Adds half a page to the scroll offset to find the page that holds the view's centre.
		float delta = getScrollX() + pageWidth / 2;
		int page = 0;
		
		for(int i = 0; i < getPageCount(); i++) {
			if ((delta > i * pageWidth) && (delta < (i + 1) * pageWidth)) {
				page = i;
				delta -= i * pageWidth + pageWidth / 2;
				
				// Moving more than navigationWidth away from a page's centre counts as the
				// neighbouring page: with 700-wide pages, scrollX 250 gives an offset of 250 and
				// page 1, while scrollX 50 stays on page 0.
				if (Math.abs(delta) > navigationWidth) {
					if (delta < 0)
						page--;
					else
						page++;
				}				
				break;
			}
		}
		// Returns 0 when no page range contains the centre, as when there are no pages.
		return page;
	}

	public void setPageWidth(float pageWidth) {
		this.pageWidth = pageWidth;
		// Keeps the one-seventh ratio (700 gives a 100-unit strip) and sets every existing column
		// to the new width.
		this.navigationWidth = pageWidth / 7;
		
		for(int i = 0; i < getPageCount(); i++)
			pages.columnDefaults(i).maxWidth(pageWidth).width(pageWidth).minWidth(pageWidth);
		
	}
	
	public void setPage(int page) {
		// Clamps the index into the range of existing pages before scrolling.
		if (page < 0)
			page = 0;
		else if (page >= getPageCount())
			page = getPageCount() - 1;
		
		// Clearing the horizontal velocity stops leftover motion from carrying the pane away from
		// the requested page.
		setVelocityX(0);
		// Brings one page-wide rectangle at page * pageWidth into view; page 2 of 700-wide pages
		// targets x = 1400.
		scrollTo(page * pageWidth, 0, pageWidth, getHeight());
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Snapping runs on every frame without panning, so after a drag the pane settles on the
		// page that getCurrentPage picks.
		if (!isPanning()) setPage(getCurrentPage());
		
		BitmapFont font = FontManager.get("Consolas.Small");
		if ((font != null)) {
			float size = 100;
			// The label row starts at the pane's centre minus half of pageCount * 100, and each
			// label is 110 units after the previous one; for example, 3 pages in a 700-wide pane
			// at x 0 start at 200.
			float x = getX() + getWidth() / 2 - getPageCount() * size / 2;			
			// Labels sit 20 units above the pane's top edge.
			float y = getY() + getHeight() + 20; 
			int currentPage = getCurrentPage();
			for(int i = 0; i < getPageCount(); i++) {
				if (currentPage == i)
					font.setColor(UIStyles.stdActiveColor);
				else
					font.setColor(UIStyles.stdDefaultColor);
				
				String name = pages.getChildren().get(i).getName();
				// Unnamed pages keep their slot in the row but draw no label.
				if (name != null)
					font.drawWrapped(batch, name, x + i * (size + 10), y, size);
			}
		}
	

		super.draw(batch, parentAlpha);
	}
}
