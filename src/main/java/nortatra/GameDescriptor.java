package nortatra;

import java.util.ArrayList;
import java.util.List;

/**
 * A GameDescriptor describes the players, time controls and game type for a new game
 * to be instantiated.
 */
public class GameDescriptor {

	private final String gameTypeName;
	private final String[] acceptableGameTypeNames = {"Chess","Nortatra"};
	
	private final List<Player> players;
	private final Player[] acceptablePlayers = {Player.WHITE,Player.BLACK};
	
	private final List<String> playerDescriptions;
	private final String[] acceptablePlayerDescriptions = {"Human","AI"};
	
	private final long[] playerTimes;
	private final boolean allowSaveLoad;
	
	/**
	 * Null checks come first so the size and name checks below never see a null field.
	 */
	private void checkFields(){
		if(this.gameTypeName==null){
			throw new IllegalArgumentException("gameTypeName is null");
		}
		if(this.players==null){
			throw new IllegalArgumentException("players is null");
		}
		if(this.playerDescriptions==null){
			throw new IllegalArgumentException("playerDescriptions is null");
		}
		if(this.playerTimes==null){
			throw new IllegalArgumentException("playerTimes is null");
		}
		// Every player needs exactly one description and one time, matched by position.
		if((this.players.size() != this.playerDescriptions.size()) ||
				(this.players.size() != this.playerTimes.length)){
			throw new IllegalArgumentException("Player lists are not the same length");
		}
		boolean violatesRules = true;
		for(String an : this.acceptableGameTypeNames){		
			if(an.equals(this.gameTypeName)){
				violatesRules = false;
			}
		}
		if(violatesRules){
			throw new IllegalArgumentException("Invalid gameTypeName " + this.gameTypeName);
		}
		
		for(Player pl : this.players){
			violatesRules = true;
			for(Player pla : this.acceptablePlayers){
				if(pl.equals(pla)){
					violatesRules = false;
				}
			}
			if(violatesRules){
				throw new IllegalArgumentException("Invalid player " + pl.toString());
			}
		}
		for(String pl : this.playerDescriptions){
			violatesRules = true;
			for(String pla : this.acceptablePlayerDescriptions){				
				if(pl.equals(pla)){					
					violatesRules = false;
				}
			}
			if(violatesRules){
				throw new IllegalArgumentException("Invalid playerDescription " + pl);
			}
		}
		// A time of 0 is allowed and means that player is untimed; only negatives are rejected.
		for(long time : this.playerTimes){
			if(time<0){
				throw new IllegalArgumentException("Time in playerTimes is negative");
			}
		}
	}
	
	/**
	 * Creates a new game descriptor with the given arugments as fields.
	 * 
	 * If the gameTypeName is not "Chess" or "Nortatra" throws an illegal argument exception
	 * 
	 * @requires gameTypeName = "Chess" or "Nortatra" && players != null && playerDescriptions != null && players.size() == playerDescriptions.size(),
	 * 			 both players lists must be same order, since will not check order
	 * 			 join of playerDescriptions must contain on the Human or AI records
	 * 
	 * 
	 */
	
	
	public GameDescriptor(String gameTypeName, List<Player> players, List<String> playerDescriptions, long[] playerTimes, boolean allowSaveLoad){
		this.gameTypeName = gameTypeName;
		// The given lists are stored as passed; the getters below hand out copies.
		this.players = players;
		this.playerDescriptions = playerDescriptions;
		this.playerTimes = playerTimes;
		this.allowSaveLoad = allowSaveLoad;
		this.checkFields();
	}
	
	public String getGameTypeName(){
		return this.gameTypeName;
	}
	
	public List<Player> getPlayers(){
		List<Player> tempList = new ArrayList<Player>();
		tempList.addAll(this.players);
		return tempList;
	}
	
	public List<String> getPlayerDescriptions(){
		List<String> tempList = new ArrayList<String>();
		tempList.addAll(this.playerDescriptions);
		return tempList;
	}
	
	public long[] getPlayerTimes(){
		// Unlike the list getters, this returns the stored array itself, so a change to it made by
		// a caller is also seen here.
		return this.playerTimes;
	}
	
	public boolean getAllowSaveLoad(){
		return this.allowSaveLoad;
	}
}
