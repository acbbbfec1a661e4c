package com.pelrirel.TyreGame;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Start class: opens the window around GamePanel and shows the screen named by the optional first
 * argument, a GamePanel.GameStates name such as HELP_MENU. The default is MAIN_GAME.
 */
public final class TyreGame {
	public static void main(String[] args) {
		final GamePanel.GameStates start = (args.length > 0) ? GamePanel.GameStates.valueOf(args[0]) : GamePanel.GameStates.MAIN_GAME;
		
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame(GameSettings.NAME);
			GamePanel panel = new GamePanel();
			
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(panel);
			frame.pack();
			frame.setResizable(false);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
			
			panel.SwitchGameState(start);
			panel.requestFocusInWindow();
			panel.Start();
		});
	}
}
