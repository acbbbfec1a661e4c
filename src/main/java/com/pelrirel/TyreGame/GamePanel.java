package com.pelrirel.TyreGame;

import com.pelrirel.TyreObjects.TyreNpc;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.Timer;

import net.middlemind.MmgGameApiJava.MmgBase.MmgGameScreen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgScreenData;

/**
 * Holds the screens, routes keys and mouse input to the current one, and drives its update and
 * draw from a timer. It can be built headless; the window belongs to the start class.
 */
public final class GamePanel extends JPanel {
	public enum GameStates {
		MAIN_GAME,
		HELP_MENU,
		HELP_GAME_PLAY_OVERWORLD,
		HELP_GAME_PLAY_BATTLE_MODE,
		HELP_ROOM_DESC,
		HELP_ROOM_DESC_ROOM_DETAILS
	}
	
	/**
	 * The player character, shared by every screen.
	 */
	public static TyreNpc PC;
	/**
	 * Values kept across screen changes, such as the last room shown in the room descriptions.
	 */
	public static Hashtable<String, Object> VARS;
	
	private final Hashtable<GameStates, MmgGameScreen> screens = new Hashtable<GameStates, MmgGameScreen>();
	private MmgGameScreen currentScreen;
	private GameStates gameState;
	private final MmgPen pen = new MmgPen();
	private Timer timer;
	private int updateTick = 0;
	private long lastUpdateMs = System.currentTimeMillis();
	
	public GamePanel() {
		new MmgScreenData(GameSettings.SCREEN_WIDTH, GameSettings.SCREEN_HEIGHT, GameSettings.GAME_WIDTH, GameSettings.GAME_HEIGHT);
		GamePanel.PC = new TyreNpc();
		GamePanel.VARS = new Hashtable<String, Object>();
		
		this.screens.put(GameStates.MAIN_GAME, new ScreenMainGame(GameStates.MAIN_GAME, this));
		this.screens.put(GameStates.HELP_MENU, new ScreenHelpMenu(GameStates.HELP_MENU, this));
		this.screens.put(GameStates.HELP_GAME_PLAY_OVERWORLD, new ScreenHelpGamePlayOverworld(GameStates.HELP_GAME_PLAY_OVERWORLD, this));
		this.screens.put(GameStates.HELP_GAME_PLAY_BATTLE_MODE, new ScreenHelpGamePlayBattleMode(GameStates.HELP_GAME_PLAY_BATTLE_MODE, this));
		this.screens.put(GameStates.HELP_ROOM_DESC, new ScreenHelpRoomDesc(GameStates.HELP_ROOM_DESC, this));
		this.screens.put(GameStates.HELP_ROOM_DESC_ROOM_DETAILS, new ScreenHelpRoomDescRoomDetails(GameStates.HELP_ROOM_DESC_ROOM_DETAILS, this));
		
		this.setPreferredSize(new Dimension(GameSettings.SCREEN_WIDTH, GameSettings.SCREEN_HEIGHT));
		this.setBackground(Color.BLACK);
		this.setFocusable(true);
		this.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				GamePanel.this.ProcessKey(e.getKeyCode(), true);
			}
			
			@Override
			public void keyReleased(KeyEvent e) {
				GamePanel.this.ProcessKey(e.getKeyCode(), false);
			}
		});
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				GamePanel.this.currentScreen.ProcessScreenPress(e.getX() - MmgScreenData.GetGameLeft(), e.getY() - MmgScreenData.GetGameTop());
			}
			
			@Override
			public void mouseReleased(MouseEvent e) {
				GamePanel.this.currentScreen.ProcessScreenRelease(e.getX() - MmgScreenData.GetGameLeft(), e.getY() - MmgScreenData.GetGameTop());
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {
				GamePanel.this.currentScreen.ProcessScreenClick(e.getX() - MmgScreenData.GetGameLeft(), e.getY() - MmgScreenData.GetGameTop());
			}
		};
		this.addMouseListener(mouse);
	}
	
	public final GameStates GetGameState() {
		return this.gameState;
	}
	
	public final MmgGameScreen GetCurrentScreen() {
		return this.currentScreen;
	}
	
	/**
	 * Unloads the current screen, then loads the next one and makes it visible.
	 */
	public final void SwitchGameState(GameStates state) {
		TyreDatGameUtils.wr("GamePanel: SwitchGameState: " + this.gameState + " to " + state);
		
		if (this.currentScreen != null) {
			this.currentScreen.UnloadResources();
		}
		
		this.gameState = state;
		this.currentScreen = this.screens.get(state);
		this.currentScreen.LoadResources();
		this.currentScreen.SetIsVisible(true);
	}
	
	/**
	 * Arrows are the d-pad (up is NPC_DIR_BACK, down NPC_DIR_FRONT); A, B and D click on press.
	 */
	public final void ProcessKey(int keyCode, boolean pressed) {
		int dir = -1;
		
		if (keyCode == KeyEvent.VK_UP) {
			dir = DatConstants.NPC_DIR_BACK;
		} else if (keyCode == KeyEvent.VK_DOWN) {
			dir = DatConstants.NPC_DIR_FRONT;
		} else if (keyCode == KeyEvent.VK_LEFT) {
			dir = DatConstants.NPC_DIR_LEFT;
		} else if (keyCode == KeyEvent.VK_RIGHT) {
			dir = DatConstants.NPC_DIR_RIGHT;
		}
		
		if (dir != -1) {
			if (pressed) {
				this.currentScreen.ProcessDpadPress(dir);
			} else {
				this.currentScreen.ProcessDpadRelease(dir);
			}
		} else if (pressed && keyCode == KeyEvent.VK_A) {
			this.currentScreen.ProcessAClick();
		} else if (pressed && keyCode == KeyEvent.VK_B) {
			this.currentScreen.ProcessBClick();
		} else if (pressed && keyCode == KeyEvent.VK_D) {
			this.currentScreen.ProcessDebugClick();
		}
	}
	
	/**
	 * One frame: updates the current screen with the time since the last frame.
	 */
	public final void Update() {
		long now = System.currentTimeMillis();
		this.currentScreen.MmgUpdate(this.updateTick++, now, now - this.lastUpdateMs);
		this.lastUpdateMs = now;
	}
	
	/**
	 * Starts the frame timer, which updates and repaints the current screen.
	 */
	public final void Start() {
		this.timer = new Timer(GameSettings.FRAME_TIME_MS, e -> {
			this.Update();
			this.repaint();
		});
		this.timer.start();
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		if (this.currentScreen != null) {
			this.pen.SetGraphics((Graphics2D) g);
			this.currentScreen.MmgDraw(this.pen);
		}
	}
}
