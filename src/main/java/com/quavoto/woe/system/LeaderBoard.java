/*
 * Keeps a static list of at most COUNT name and score records and stores it in libGDX Preferences.
 * addLeaderBoardScore keeps the list in descending score order, trims it and saves it, and clear
 * empties it and saves. Load appends the stored records to the current list without clearing it
 * first.
 */
package com.quavoto.woe.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;

public class LeaderBoard {

	private static Preferences leaderBoardSettings = null;

	public static class LeaderBoardRecord {
		public String name = "";
		public int score = 0;

		public LeaderBoardRecord() {
		}

		public LeaderBoardRecord(String name, int score) {
			this.name = name;
			this.score = score;
		}
	}

	private static ArrayList<LeaderBoardRecord> leaderBoardTable = new ArrayList<LeaderBoardRecord>();

	public static final int COUNT = 10;

	/**
	 * A full table accepts a score only if it is strictly higher than some record, so a tie with
	 * the lowest score doesn't qualify.
	 */
	public static boolean isInTopPosition(int score) {
		if (leaderBoardTable.size() < COUNT) {
			return true;
		} else {
			for (int idx = 0; idx < leaderBoardTable.size(); idx++) {
				if (leaderBoardTable.get(idx).score < score) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean addLeaderBoardScore(String name, int score) {
		int insertIdx = -1;
		// Finds the first record with a strictly lower score, so equal scores go after existing
		// ones: with 50, 40, 30 a new 40 gets index 2, giving 50, 40, 40, 30.
		for (int idx = 0; idx < leaderBoardTable.size(); idx++) {
			if (leaderBoardTable.get(idx).score < score) {
				insertIdx = idx;
				break;
			}
		}

		LeaderBoardRecord record = new LeaderBoardRecord(name, score);
		if (insertIdx >= 0) {
			leaderBoardTable.add(insertIdx, record);
		} else if (leaderBoardTable.size() < COUNT) {
			leaderBoardTable.add(record);
		}

		// Inserting into a full table leaves COUNT+1 entries, and the lowest one is dropped here.
		while (leaderBoardTable.size() > COUNT) {
			leaderBoardTable.remove(leaderBoardTable.size() - 1);
		}

		Save();

		// Returns true only if the new record survived trimming; contains compares by identity
		// because the record class doesn't override equals.
		return leaderBoardTable.contains(record);
	}

	public static void clear() {
		leaderBoardTable.clear();
		Save();
	}

	public static LeaderBoardRecord get(int idx) {
		return leaderBoardTable.get(idx);
	}

	public static int size() {
		return leaderBoardTable.size();
	}

	public static void Load() {
		if (leaderBoardSettings == null) {
			leaderBoardSettings = Gdx.app.getPreferences("WoE.Leaderboard");
		}

		// A missing Count gives 0, so nothing is loaded.
		int size = leaderBoardSettings.getInteger("Count", 0);
		for (int idx = 0; idx < size; idx++) {
			LeaderBoardRecord record = new LeaderBoardRecord();
			record.name = leaderBoardSettings.getString("Name_" + idx, "");
			record.score = leaderBoardSettings.getInteger("Score_" + idx, 0);
			leaderBoardTable.add(record);
		}
	}

	public static void Save() {
		if (leaderBoardSettings == null) {
			leaderBoardSettings = Gdx.app.getPreferences("WoE.Leaderboard");
		}

		// Name_ and Score_ keys beyond the new Count stay in storage, but Load reads only Count
		// entries.
		leaderBoardSettings.putInteger("Count", leaderBoardTable.size());

		for (int idx = 0; idx < leaderBoardTable.size(); idx++) {
			LeaderBoardRecord record = leaderBoardTable.get(idx);
			leaderBoardSettings.putString("Name_" + Integer.toString(idx), record.name);
			leaderBoardSettings.putInteger("Score_" + Integer.toString(idx), record.score);
		}

		leaderBoardSettings.flush();
	}
}
