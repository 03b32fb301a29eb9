/*
 * Holds one registered player's settings, while coins live in one static field shared by all
 * players.
 */
package lwf.farmdefence;

/**
 * 玩家：注册时创建，金币为全局共享。
 */
public class Player {
	public static int money;

	private String name;
	private String pass;
	private int difficulty;
	private int health;
	private int timeBetweenLevels;

	public Player(String name, String pass, int difficulty, int health,
			int money, int timeBetweenLevels) {
		this.name = name;
		this.pass = pass;
		this.difficulty = difficulty;
		this.health = health;
		// Static write: constructing any Player resets the shared coins.
		Player.money = money;
		this.timeBetweenLevels = timeBetweenLevels;
	}
}
