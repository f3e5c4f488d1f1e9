/*
 * Keeps lifetime gameplay counters in public static fields that other code updates directly, and
 * persists them in the "WrathOfEnergy.Statistics" preferences. Load overwrites each field with its
 * stored value, keeping the current value when a key is absent; Save writes the fields back and
 * flushes. Clear zeroes every field and saves at once. SendData posts most counters as a
 * form-style string over HTTP.
 */
package com.quavoto.woe.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;

public class GameStatistics {
	private static Preferences gameStatistics = null;
	
	public static int TotalItemsUpped = 0;
	public static int EnergyAddUppedTotalCount = 0;
	public static int HealthAddUppedTotalCount = 0;
	
	public static int MaxComboCount = 0;
	public static String MaxComboPlayer = "";
	/**
	 * Neither loaded nor saved, so it lives only for the session; only Clear resets it here.
	 */
	public static boolean MaxComboSetInCurrentGame = false;
	
	public static int EnergyBallDefaultTotalCount = 0;
	public static int EnergyBallFrostTotalCount = 0;
	public static int EnergyBallExplodeTotalCount = 0;
	public static int EnergyBallIonTotalCount = 0;

	public static int KilledEnemyTotalCount = 0;
	
	public static int TotalGameEnds = 0;
	public static float TotalTimeInGame = 0.0f;
	
	public static void Clear() {
		TotalItemsUpped = 0;
		EnergyAddUppedTotalCount = 0;
		HealthAddUppedTotalCount = 0;

		MaxComboCount = 0;
		MaxComboPlayer = "";
		MaxComboSetInCurrentGame = false;
		
		EnergyBallDefaultTotalCount = 0;
		EnergyBallFrostTotalCount = 0;
		EnergyBallExplodeTotalCount = 0;
		EnergyBallIonTotalCount = 0;

		KilledEnemyTotalCount = 0; 
		
		TotalGameEnds = 0;
		TotalTimeInGame = 0.0f;
		

		// Saving right away wipes the stored counters as well, not just the in-memory values.
		Save();
	}
	
	public static void Load() {
		if (gameStatistics == null)
			gameStatistics = Gdx.app.getPreferences("WrathOfEnergy.Statistics");
		
		TotalItemsUpped = gameStatistics.getInteger("TotalItemsUpped", TotalItemsUpped);
		EnergyAddUppedTotalCount = gameStatistics.getInteger("EnergyAddUppedTotalCount", EnergyAddUppedTotalCount);
		HealthAddUppedTotalCount = gameStatistics.getInteger("HealthAddUppedTotalCount", HealthAddUppedTotalCount);
		
		MaxComboCount = gameStatistics.getInteger("MaxComboCount", MaxComboCount);
		MaxComboPlayer = gameStatistics.getString("MaxComboPlayer", MaxComboPlayer);
		
		EnergyBallDefaultTotalCount = gameStatistics.getInteger("EnergyBallDefaultTotalCount", EnergyBallDefaultTotalCount);
		// The frost counter is stored under "EnergyBallIceTotalCount" and the ion counter under
		// "EnergyBallIonCount". Save uses the same keys, so they must change together or stored
		// values are lost.
		EnergyBallFrostTotalCount = gameStatistics.getInteger("EnergyBallIceTotalCount", EnergyBallFrostTotalCount);
		EnergyBallExplodeTotalCount = gameStatistics.getInteger("EnergyBallExplodeTotalCount", EnergyBallExplodeTotalCount);
		EnergyBallIonTotalCount = gameStatistics.getInteger("EnergyBallIonCount", EnergyBallIonTotalCount);

		KilledEnemyTotalCount = gameStatistics.getInteger("KilledEnemyTotalCount", KilledEnemyTotalCount);
		
		TotalGameEnds = gameStatistics.getInteger("TotalGameEnds", TotalGameEnds);
		TotalTimeInGame = gameStatistics.getFloat("TotalTimeInGame", TotalTimeInGame);
	}
	
	public static void Save() {
		if (gameStatistics == null)
			gameStatistics = Gdx.app.getPreferences("WrathOfEnergy.Statistics");
		
		gameStatistics.putInteger("TotalItemsUpped", TotalItemsUpped);
		gameStatistics.putInteger("EnergyAddUppedTotalCount", EnergyAddUppedTotalCount);
		gameStatistics.putInteger("HealthAddUppedTotalCount", HealthAddUppedTotalCount);
		
		gameStatistics.putInteger("MaxComboCount", MaxComboCount);
		gameStatistics.putString("MaxComboPlayer", MaxComboPlayer);
		
		gameStatistics.putInteger("EnergyBallDefaultTotalCount", EnergyBallDefaultTotalCount);
		gameStatistics.putInteger("EnergyBallIceTotalCount", EnergyBallFrostTotalCount);
		gameStatistics.putInteger("EnergyBallExplodeTotalCount", EnergyBallExplodeTotalCount);
		gameStatistics.putInteger("EnergyBallIonCount", EnergyBallIonTotalCount);

		gameStatistics.putInteger("KilledEnemyTotalCount", KilledEnemyTotalCount);
		
		gameStatistics.putInteger("TotalGameEnds", TotalGameEnds);
		gameStatistics.putFloat("TotalTimeInGame", TotalTimeInGame);
		
		gameStatistics.flush();
	}
	
	/**
	 * Joins six values with dashes: platform type, OS version, screen density, a combined size
	 * number, a GL code and the hash of the external storage path. The long cast keeps the size
	 * product from overflowing int: 800x480 gives 800*2147483647+480. The GL code adds 2 for GL20
	 * and 1 for GL11, so it is 3 when both are available.
	 */
	private static String getDeviceID() {
		return String.format("%s-%s-%s-%s-%s-%s",
    						Gdx.app.getType(),
    						Gdx.app.getVersion(),
    						Gdx.graphics.getDensity(),
    						Gdx.graphics.getWidth() * (long) Integer.MAX_VALUE + Gdx.graphics.getHeight(),
    						(Gdx.graphics.isGL20Available() ? 2 : 0) + (Gdx.graphics.isGL11Available() ? 1 : 0),
    						Gdx.files.getExternalStoragePath().hashCode()
    					);		
	}
	
	public static void SendData() {
		try {
			// Play time is truncated to an integer, and the ice and ion values reuse the stored
			// key names. MaxComboPlayer is the only persisted field not sent.
			String statData = "DeviceId=" + getDeviceID()
					+ "&GameRevision=" + GameClass.getGameRevision()
					+ "&DeviceType=" + Gdx.app.getType().toString()
					+ "&DeviceVersion=" + Gdx.app.getVersion()
					+ "&TotalTimeInGame=" + (int)Math.floor(TotalTimeInGame)
					+ "&TotalGameEnds=" + TotalGameEnds
					+ "&KilledEnemyTotalCount=" + KilledEnemyTotalCount
					+ "&EnergyBallDefaultTotalCount=" + EnergyBallDefaultTotalCount
					+ "&EnergyBallIceTotalCount=" + EnergyBallFrostTotalCount
					+ "&EnergyBallExplodeTotalCount=" + EnergyBallExplodeTotalCount
					+ "&EnergyBallIonTotalCount=" + EnergyBallIonTotalCount
					+ "&MaxComboCount=" + MaxComboCount
					+ "&TotalItemsUpped=" + TotalItemsUpped
					+ "&EnergyAddUppedTotalCount=" + EnergyAddUppedTotalCount
					+ "&HealthAddUppedTotalCount=" + HealthAddUppedTotalCount
					;
			
			Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
	        httpRequest.setUrl("http://stats.example/woe_stat.php");
	        httpRequest.setContent(statData);
			// Sent asynchronously, with the response and any failure discarded, so SendData
			// returns at once and reports no outcome. The catch only covers exceptions raised
			// while building or queuing the request.
			Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
				
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					// response is not used
				}
				
				@Override
				public void failed(Throwable t) {
					// failures are ignored
				}
			});
		}
		catch(Exception e) {
			// errors while sending statistics are ignored
		}
	}
	
}
