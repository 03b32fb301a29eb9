/*
 * Keeps the registered Player in a static field.
 */
package lwf.farmdefence.xfmc;

import lwf.farmdefence.Player;

public class MainC {
	public static Player m_player;
}
