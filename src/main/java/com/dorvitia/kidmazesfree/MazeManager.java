/*
 * Holds one shared, eagerly created instance that carries the chosen maze index (default 0) and a
 * music flag (default true) between activities. The private constructor leaves getInstance as the
 * only way in.
 */
package com.dorvitia.kidmazesfree;

public class MazeManager {
	//Singleton
	static final MazeManager instance = new MazeManager();
	int mazeGame = 0;
	boolean musicOn = true;

	private MazeManager(){
		
	}
	
	/**
	 * @return the musicOn
	 */
	public boolean isMusicOn() {
		return musicOn;
	}

	/**
	 * @param musicOn the musicOn to set
	 */
	public void setMusicOn(boolean musicOn) {
		this.musicOn = musicOn;
	}

	public static MazeManager getInstance(){
		return instance;
	}
	
	void setMazeGame(int maze){
		this.mazeGame=maze;
	}
	
	int getMazeGame(){
		return this.mazeGame;
	}
	
}
