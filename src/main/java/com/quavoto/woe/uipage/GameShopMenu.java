/*
 * Builds the in-game shop: categories group shop items, each drawn as an icon button with its
 * money and cookie costs, in a panel that slides in from the right. State is static, so init must
 * run before any item is built, because the item constructor attaches the listeners that init
 * creates; initCategories must also run before initItems. Hover and tap listeners route selection
 * into ShopItem.select, which buys an item that is already checked. show refreshes costs and
 * rebuilds the layout through update.
 */
package com.quavoto.woe.uipage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.quavoto.woe.ShopItems.BuyExp;
import com.quavoto.woe.ShopItems.DamageBoost;
import com.quavoto.woe.ShopItems.EnergyHelp;
import com.quavoto.woe.ShopItems.EnergyRestore;
import com.quavoto.woe.ShopItems.ExpBoost;
import com.quavoto.woe.ShopItems.LifeHeal;
import com.quavoto.woe.ShopItems.LifeHelp;
import com.quavoto.woe.ShopItems.MoneyBoost;
import com.quavoto.woe.ShopItems.ScoreBoost;
import com.quavoto.woe.ShopItems.SellCookie;
import com.quavoto.woe.UI.UIImageButton;
import com.quavoto.woe.UI.UITextButton;
import com.quavoto.woe.UI.UITexture;
import com.quavoto.woe.WrathOfEnergyGameClass;
import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.LocaleStrings;

import java.util.ArrayList;
import java.util.List;

public class GameShopMenu {
    /**
     * Guards show and hide so that repeated calls do not stack the slide animations or add the
     * panel twice.
     */
    private static boolean isShow = false;
    public static Table Table;
    public static ScrollPane ScrollPane;
    public static Label Title;
    public static Table ShopList;
    public static Label HintLabel;

    private static UITextButton NextWaveBtn;

    /**
     * A titled group whose items table is rebuilt from its item list on every update, so items
     * added later appear after the next update.
     */
    public static class ShopCategory {
        private List<ShopItem> shopItemList = new ArrayList<ShopItem>();
        private Label titleLabel;
        private Table table;
        private Table itemsTable;
        private String titleTextId;

        public ShopCategory(String id) {
            this.titleTextId = id;
            this.titleLabel = new Label(LocaleStrings.getString(id), UIStyles.LabelPrimary);
            this.itemsTable = new Table();
            // Mobile shows one wide row per item; desktop uses fixed 70 by 90 cells laid out in a
            // grid.
            if (UIStyles.isMobileView()) {
                itemsTable.defaults().width(1100).left();
            } else {
                itemsTable.defaults().width(70).height(90);
            }

            this.table = new Table();
            this.table.left();
            this.table.add(titleLabel).padLeft(15).row();
            this.table.add(itemsTable).row();
        }

        /**
         * Null items are ignored, while duplicates are kept and would be drawn twice.
         */
        public void addItem(ShopItem item) {
            if (item != null) {
                this.shopItemList.add(item);
            }
        }

        public List<ShopItem> getItems() {
            return shopItemList;
        }

        /**
         * Clearing and re-adding every time lets each item rebuild its cost table through
         * getTable. On desktop a new row starts at indexes 0, 9 and 18, so 10 items give a first
         * row of 9 and a second row of 1.
         */
        private void rebuildItemsTable() {
            itemsTable.clear();
            itemsTable.left().defaults().top().space(5);
            for (int idx = 0; idx < shopItemList.size(); ++idx) {
                ShopItem shItem = shopItemList.get(idx);
                shItem.update();
                if (UIStyles.isMobileView()) {
                    itemsTable.row();
                } else {
                    if (idx % 9 == 0) itemsTable.row();
                }
                itemsTable.add(shItem.getTable()).top().left();
            }
        }

        public Table getTable() {
            return this.table;
        }

        public void update() {
            titleLabel.setText(LocaleStrings.getString(titleTextId));
            rebuildItemsTable();
        }
    }

    /**
     * One purchasable entry. A subclass supplies onBuy and may adjust prices in doUpdateCost
     * through the cost setters.
     */
    public static abstract class ShopItem {
        private Table table;
        private Table costTable;

        protected UIImageButton button;
        private Label moneyLabel;
        private Label cookieLabel;
        private UITexture moneyIcon;
        private UITexture cookieIcon;
        private UITextButton buyButton;

        private Label titleLabel;
        private Label hintLabel;

        private String iconID;
        private String textID;
        private int moneyCost;
        private int cookieCost;

        public int getMoneyCost() {
            return moneyCost;
        }

        public int getCookieCost() {
            return cookieCost;
        }

        /**
         * The icon and label are created lazily because the constructor makes them only for a
         * positive cost. For example, an item built with cookie cost 0 has no cookie label;
         * setCookieCost(5) creates one, and the next getTable shows it because the cost is now
         * above 0.
         */
        public void setCookieCost(int cost) {
            if (cost == this.cookieCost) return;
            this.cookieCost = cost;
            if (cookieLabel == null) {
                cookieIcon = new UITexture(TextureManager.get("UI.Icon.Cookie"));
                cookieIcon.setSize(16, 16);
                cookieLabel = new Label(Integer.toString(cost), UIStyles.Text);
            } else {
                cookieLabel.setText(Integer.toString(cost));
            }
        }

        public void setMoneyCost(int cost) {
            if (cost == this.moneyCost) return;
            this.moneyCost = cost;
            if (moneyLabel == null) {
                moneyIcon = new UITexture(TextureManager.get("UI.Icon.Money"));
                moneyIcon.setSize(16, 16);
                moneyLabel = new Label(Integer.toString(cost), UIStyles.Text);
            } else {
                moneyLabel.setText(Integer.toString(cost));
            }
        }

        /**
         * Empty hook that show calls on every item before layout, so subclasses can recompute
         * prices.
         */
        protected void doUpdateCost() {
        }

        public ShopItem(String icon, String text, int moneyCost, int cookieCost) {
            this.iconID = icon;
            this.textID = text;

            buyButton = new UITextButton(LocaleStrings.getString("Game.Shop.Buy"), UIStyles.TextButton);
            // UserData links the widget back to this item, so one shared listener can find which
            // item fired.
            buyButton.UserData = this;
            buyButton.addListener(showItemBuyBtnClickListener);

            button = new UIImageButton(UIStyles.ImageButton, TextureManager.get(iconID));
            button.setSize(64, 64);
            button.UserData = this;
            button.addListener(shopItemInputListener);

            titleLabel = new Label("title", UIStyles.Text);
            hintLabel = new Label("hint", UIStyles.LabelDisabled);
            hintLabel.setWrap(true);
            hintLabel.setWidth(800);

            this.moneyCost = moneyCost;
            this.cookieCost = cookieCost;
            // Widgets are created only for positive costs, which matches getTable skipping costs
            // of 0.
            if (moneyCost > 0) {
                moneyIcon = new UITexture(TextureManager.get("UI.Icon.Money"));
                moneyIcon.setSize(UIStyles.stdIconSize / 2.0f, UIStyles.stdIconSize / 2.0f);

                moneyLabel = new Label(Integer.toString(moneyCost), UIStyles.Text);
            }

            if (cookieCost > 0) {
                cookieIcon = new UITexture(TextureManager.get("UI.Icon.Cookie"));
                cookieIcon.setSize(UIStyles.stdIconSize / 2.0f, UIStyles.stdIconSize / 2.0f);
                cookieLabel = new Label(Integer.toString(cookieCost), UIStyles.Text);
            }

            costTable = new Table();
            costTable.defaults().center().spaceRight(5);
            table = new Table();
            // Mobile lays out icon, text column and buy button side by side; desktop stacks only
            // the icon and the costs, leaving the text to the shared hint label.
            if (UIStyles.isMobileView()) {
                table.defaults().left().padRight(10);
                table.add(button);

                Table tmpTable = new Table();
                tmpTable.defaults().left().top();
                tmpTable.add(titleLabel).row();
                tmpTable.add(hintLabel).width(800).row();
                tmpTable.add(costTable).right().row();

                table.add(tmpTable);
                table.add(buyButton);
            } else {
                table.defaults().center();
                table.add(button).row();
                table.add(costTable).center().row();
            }
        }

        /**
         * Rebuilds the cost cells on each call, so cost changes made through the setters show up.
         * On desktop each amount ends its row, so money and cookies stack vertically; on mobile
         * they sit on one line.
         */
        public Table getTable() {
            costTable.clear();
            if (moneyCost > 0) {
                costTable.add(moneyIcon);
                if (UIStyles.isMobileView()) {
                    costTable.add(moneyLabel);
                } else {
                    costTable.add(moneyLabel).row();
                }
            }

            if (cookieCost > 0) {
                costTable.add(cookieIcon);
                if (UIStyles.isMobileView()) {
                    costTable.add(cookieLabel);
                } else {
                    costTable.add(cookieLabel).row();
                }
            }


            return table;
        }

        protected abstract void onBuy();

        public String getTitle() {
            return LocaleStrings.getString("Items." + textID);
        }

        public String getHint() {
            return LocaleStrings.getString("Items." + textID + ".Hint");
        }

        public boolean isSelect() {
            return button.isChecked();
        }

        /**
         * Changes the checked state when it differs from the request; when it already matches and
         * the item is checked, the call is treated as a second selection and attempts a purchase.
         * select(false) on an unchecked item does nothing except refresh.
         */
        public void select(boolean isSelect) {
            if (button.isChecked() != isSelect) {
                button.setChecked(isSelect);
            } else {
                if (button.isChecked()) buy();
            }
            update();
        }

        /**
         * Only the mobile layout shows per-item text, so the labels are refreshed just there.
         */
        public void update() {
            if (UIStyles.isMobileView()) {
                buyButton.setText(LocaleStrings.getString("Game.Shop.Buy"));
                titleLabel.setText(getTitle());
                hintLabel.setText(getHint());
            }
        }

        /**
         * Both balances must cover their costs before anything is deducted, so a purchase never
         * takes one currency without the other. For example, with 50 money, a cost of 30 and a
         * cookie cost of 0, it deducts 30 and 0 and then calls onBuy.
         */
        private void buy() {
            if (GameClass.getMoney() >= moneyCost && GameClass.getCookie() >= cookieCost) {
                GameClass.addMoney(-moneyCost);
                GameClass.addCookie(-cookieCost);
                onBuy();
            } else {
                // Collects one line for each missing currency, so a player short on both sees two
                // lines.
                String fullHint = "";
                if (GameClass.getMoney() < moneyCost) {
                    fullHint += LocaleStrings.getString("Game.Shop.NotEnoughMoney") + "\n";
                }
                if (GameClass.getCookie() < cookieCost) {
                    fullHint += LocaleStrings.getString("Game.Shop.NotEnoughCookie") + "\n";
                }
                GameClass.showHintMessage(fullHint, UIStyles.stdDangerColor);
            }
        }
    }

    /**
     * A flat list used for per-item work such as cost refreshes, kept alongside the per-category
     * lists that drive the layout.
     */
    private static List<ShopCategory> shopCategoryList = new ArrayList<ShopCategory>();
    private static List<ShopItem> shopItemList = new ArrayList<ShopItem>();
    /**
     * The item that is currently hovered or tapped; its text feeds the hint label.
     */
    private static ShopItem selectedItem = null;

    /*========================================================
    Categories
     ========================================================*/
    private static ShopCategory Cat_Buying;
    private static ShopCategory Cat_Tech;
    private static ShopCategory Cat_Boost;

    private static ChangeListener showItemBuyBtnClickListener;

    private static InputListener shopItemInputListener;

    public static void init() {
        // Resolves the item through the button's UserData; a failed cast leaves the item null, so
        // the click is ignored.
        showItemBuyBtnClickListener = new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                ShopItem item = null;
                try {
                    UITextButton btn = (UITextButton) actor;
                    if (btn.UserData != null) {
                        item = (ShopItem) btn.UserData;
                    }
                } catch (Exception ignore) {
                }
                if (item != null) {
                    item.buy();
                }
            }
        };

        shopItemInputListener = new InputListener() {
            @Override
            public boolean mouseMoved(InputEvent event, float x, float y) {
                ShopItem item = null;
                try {
                    UIImageButton btn = (UIImageButton) event.getListenerActor();
                    item = (ShopItem) btn.UserData;
                } catch (Exception ignore) {
                }

                // Hover only moves the selection and never buys, because select(true) is skipped
                // when the item is already checked.
                if (selectedItem != null && selectedItem != item) {
                    selectedItem.select(false);
                }

                selectedItem = item;

                if (item != null) {
                    if (!item.isSelect()) item.select(true);
                }
                updateHint();
                return true;
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch so that touchUp is delivered to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ShopItem item = null;
                try {
                    UIImageButton btn = (UIImageButton) event.getListenerActor();
                    if (btn.hit(x, y, true) == null) return;
                    item = (ShopItem) btn.UserData;
                } catch (Exception ignore) {
                }

                // A release off the item does nothing. Otherwise, unlike hover, this always calls
                // select(true), so a tap on the already-selected item goes on to buy it.
                if (selectedItem != null && selectedItem != item) {
                    selectedItem.select(false);
                }
                selectedItem = item;
                if (selectedItem != null) {
                    selectedItem.select(true);
                }
                updateHint();
            }
        };

        NextWaveBtn = new UITextButton("Next wave", UIStyles.TextButton);
        NextWaveBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                WrathOfEnergyGameClass.instance.dropDelay();
            }
        });

        HintLabel = new Label("", UIStyles.Text);
        HintLabel.setWidth(650);
        HintLabel.setWrap(true);
        Title = new Label("Shop menu", UIStyles.LabelPrimary);
        // update later calls setWidget with the freshly built list before the pane is sized.
        ScrollPane = new ScrollPane(ShopList, UIStyles.ScrollPane);
        ScrollPane.setupFadeScrollBars(1, 2);
        ScrollPane.setFadeScrollBars(!UIStyles.isMobileView());
        ScrollPane.setScrollingDisabled(true, false);
        ShopList = new Table();
        ShopList.defaults().top().space(5);

        Table = new Table();
        Table.setBackground(UIStyles.PanelBackground);
        Table.setSize(1200, 500);
        Table.top().left().defaults().pad(5);
        Table.add(Title).center().row();
        Table.add(ScrollPane).left().row();
        // The shared hint label appears only on desktop; on mobile each item shows its own hint.
        if (!UIStyles.isMobileView()) {
            Table.add(HintLabel).left().width(700).row();
        }


    }

    /**
     * Categories appear in the order they are added here; the fields are filled here so that
     * initItems can put items into them.
     */
    public static void initCategories() {
        shopCategoryList.clear();
        Cat_Buying = addCategory(new ShopCategory("Game.Shop.Cat.Buying"));
        Cat_Tech = addCategory(new ShopCategory("Game.Shop.Cat.Tech"));
        Cat_Boost = addCategory(new ShopCategory("Game.Shop.Cat.Boost"));
    }

    public static void initItems() {
        shopItemList.clear();
        addItem(Cat_Buying, new SellCookie());
        addItem(Cat_Buying, new BuyExp());

        addItem(Cat_Tech, new LifeHelp());
        addItem(Cat_Tech, new EnergyHelp());
        addItem(Cat_Tech, new LifeHeal());
        addItem(Cat_Tech, new EnergyRestore());

        addItem(Cat_Boost, new MoneyBoost());
        addItem(Cat_Boost, new ScoreBoost());
        addItem(Cat_Boost, new DamageBoost());
        addItem(Cat_Boost, new ExpBoost());
    }

    public static ShopCategory addCategory(ShopCategory category) {
        shopCategoryList.add(category);
        return category;
    }

    /**
     * Registers the item in both the flat list and its category; category must not be null.
     */
    public static void addItem(ShopCategory category, ShopItem item) {
        shopItemList.add(item);
        category.addItem(item);
    }

    public static boolean isShow() {
        return isShow;
    }

    // Обновляем хинт
    private static void updateHint() {
        if (selectedItem != null) {
            HintLabel.setText(selectedItem.getTitle() + ": " + selectedItem.getHint());
        } else {
            HintLabel.setText("");
        }
    }

    /**
     * Обновить магазин
     */
    public static void update() {
        Title.setText(LocaleStrings.getString("Game.Shop"));
        NextWaveBtn.setText(LocaleStrings.getString("Game.NextWave"));
        // The list is emptied and rebuilt from every category, so calling update again does not
        // duplicate rows.
        ShopList.clear();
        ShopList.setWidth(1150);
        ShopList.left().defaults().top().left().space(5);
        for (int idx = 0; idx < shopCategoryList.size(); ++idx) {
            ShopCategory sc = shopCategoryList.get(idx);
            sc.update();
            ShopList.add(sc.getTable());
            ShopList.row();
        }
        ScrollPane.setWidget(ShopList);
        ScrollPane.setSize(1200, 400);
        updateHint();
    }

    /**
     * Costs are refreshed before update so that the rebuilt cost tables show current prices.
     */
    public static void show(Group group) {
        if (GameShopMenu.isShow()) {
            return;
        }
        isShow = true;
        for (int idx = 0; idx < shopItemList.size(); ++idx) {
            shopItemList.get(idx).doUpdateCost();
        }
        update();

        Table.setPosition(1400, 100);
        // Clearing pending actions stops an unfinished slide-out, including its removeActor step,
        // so a quick hide then show leaves the panel on screen.
        Table.clearActions();
        Table.addAction(Actions.moveTo(100, 100, 1.0f));
        group.addActor(Table);
    }

    public static void hide() {
        if (!isShow) {
            return;
        }
        isShow = false;

        // Slides back to the start position over one second and only then detaches the panel from
        // its parent.
        Table.addAction(Actions.sequence(
                Actions.moveTo(1400, 100, 1),
                Actions.removeActor()
        ));
    }
}
