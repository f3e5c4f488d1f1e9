/*
 * Shows the saved leaderboard as a table of rank, name and score, with a localized title and a
 * reset button. update rebuilds every row from LeaderBoard, or shows one localized empty message
 * when there are no records, and rewrites the localized texts. The reset button clears the stored
 * records and then calls update so the emptied list shows at once.
 */
package com.quavoto.woe.uipage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.quavoto.woe.UI.UITextButton;
import com.quavoto.woe.system.LeaderBoard;
import com.quavoto.woe.system.LocaleStrings;

public class Leaderboard {	
	public static Table Table;
	public static Label TitleLabel;
	public static Table ResultTable = null;
	public static UITextButton ClearBtn;
	
	public static void init(){
		TitleLabel = new Label("Leaderboard", UIStyles.LabelPrimary);
		ClearBtn = new UITextButton("Reset", UIStyles.TextButton);
		ClearBtn.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				LeaderBoard.clear();
				update();
			}
		});
		
		Table = new Table();		
		Table.setFillParent(false);
		Table.defaults().spaceBottom(20);
		Table.setSize(512, 600);
		Table.left().top();
		Table.defaults().left().top();
		// update must run before the cells are added, because it is what creates ResultTable;
		// adding it while still null would leave the table without its results.
		update();
		
		Table.add(TitleLabel).center().row();
		Table.add(ResultTable).row();
		Table.add(ClearBtn).bottom();
	}
	
	public static void update(){
		if(ResultTable==null)
			ResultTable = new Table();
		// The cell contents and column settings are rebuilt from scratch on each call, so repeated
		// updates do not pile up rows.
		ResultTable.clear();
		ResultTable.columnDefaults(0).width(30).left();
		ResultTable.columnDefaults(1).width(300).left();
		ResultTable.columnDefaults(2).width(100).right();
		
		LeaderBoard.LeaderBoardRecord record;
		if(LeaderBoard.size()>0){
			for(int idx=0; idx< LeaderBoard.size(); idx++){
				record = LeaderBoard.get(idx);
				// Ranks start at 1: the record at index 0 is shown as "1.".
				Label label = new Label(String.valueOf(idx+1)+".", UIStyles.Label);
				label.setScale(0.4f);
				ResultTable.add(label);
				label = new Label(record.name, UIStyles.LabelPrimary);
				label.setScale(0.4f);
				ResultTable.add(label);
				label = new Label (String.valueOf(record.score) , UIStyles.Label);
				label.setScale(0.4f);
				ResultTable.add(label).row();
			}
		}else{
			// An empty first cell pushes the message into the wide name column.
			ResultTable.add();
			ResultTable.add(new Label(LocaleStrings.getString("MainMenu.Leaderboard.Empty"), UIStyles.Label)).row();
		}
		TitleLabel.setText(LocaleStrings.getString("MainMenu.Leaderboard.Title"));
		Table.setName(LocaleStrings.getString("MainMenu.Leaderboard.Title"));
		ClearBtn.setText(LocaleStrings.getString("MainMenu.Leaderboard.Clear"));
	}
}
