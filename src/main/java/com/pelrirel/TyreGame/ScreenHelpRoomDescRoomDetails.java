/*
 * Shows the details of one link table entry, chosen by index: a scaled preview image inside a
 * frame, six label-value rows beside it, and back and help-menu buttons. LoadResources reads the
 * index from GamePanel.VARS, loads and places the bitmaps and labels, then marks the screen dirty.
 * The next unpaused, visible MmgUpdate sees that flag and calls DrawScreen, which builds the menu,
 * creates or reloads the TyreLinkTable and fills in the value texts. Both LoadResources and
 * DrawScreen hold pause true while they run, so MmgDraw and MmgUpdate skip the screen meanwhile.
 * UnloadResources clears all of this and sets ready false, so LoadResources must run again before
 * the screen is shown.
 */
package com.pelrirel.TyreGame;

import com.pelrirel.TyreObjects.TyreLinkTable;
import com.pelrirel.TyreObjects.TyreNpc;
import com.pelrirel.dat.ResourceContainer;

import net.middlemind.MmgGameApiJava.MmgBase.MmgBmp;
import net.middlemind.MmgGameApiJava.MmgBase.MmgBmpScaler;
import net.middlemind.MmgGameApiJava.MmgBase.MmgColor;
import net.middlemind.MmgGameApiJava.MmgBase.MmgFontData;
import net.middlemind.MmgGameApiJava.MmgBase.MmgGameScreen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgHelper;
import net.middlemind.MmgGameApiJava.MmgBase.MmgLabelValuePair;
import net.middlemind.MmgGameApiJava.MmgBase.MmgMenuContainer;
import net.middlemind.MmgGameApiJava.MmgBase.MmgMenuItem;
import net.middlemind.MmgGameApiJava.MmgBase.MmgPen;
import net.middlemind.MmgGameApiJava.MmgBase.MmgScreenData;
import net.middlemind.MmgGameApiJava.MmgBase.MmgVector2;

public final class ScreenHelpRoomDescRoomDetails extends MmgGameScreen {
    
    /**
     * Fixed at construction and handed back by GetGameState.
     */
    private final GamePanel.GameStates state;
    
    private MmgBmp menuBack;
    private MmgBmp menuHelpMenu;
    private MmgBmp menuTitle;
    private MmgBmp menuTitleLine;
    private MmgBmp menuFooterUrl;
    private MmgBmp roomFrame;
    /**
     * Six rows stacked in one column to the right of the frame; LoadResources positions them with
     * empty values and DrawScreen sets their value text.
     */
    private MmgLabelValuePair linkTableEnemyLevelLvp;
    private MmgLabelValuePair linkTableFlagIndexLvp;
    private MmgLabelValuePair linkTableFrequencyLvp;
    private MmgLabelValuePair linkTableHasObjectSetsLvp;
    private MmgLabelValuePair linkTableHasTextLvp;
    private MmgLabelValuePair linkTableHasEnemiesLvp;
    
    private MmgBmp menuCursor;
    private int cursorId = DatConstants.CURSOR_CONSOLE_IMG_ID;
    /**
     * Offsets are scaled once, when the screen object is constructed, and passed to the cursor
     * setters in LoadResources.
     */
    private int cursorOffsetX = MmgHelper.ScaleValue(DatConstants.CURSOR_OFFSET_HELP_ROOM_DESC_DETAILS_X);
    private int cursorOffsetY = MmgHelper.ScaleValue(DatConstants.CURSOR_OFFSET_HELP_ROOM_DESC_DETAILS_Y);
    
    private MmgMenuContainer menu;
    
    private HandleHelpRoomDescRoomDetailsEvent handleMenuEvent;
    
    private final GamePanel owner;
    
    /**
     * Index into ResourceContainer.linkTables. LoadResources replaces it from VARS, or with 0, so
     * a value set earlier through SetLinkTableIndex does not survive loading; setting it
     * afterwards and calling MakeDirty makes the next update redraw that entry.
     */
    private int linkTableIndex;
    
    /**
     * Stays null until the first DrawScreen, which builds it; later draws reuse the same object.
     */
    private TyreLinkTable linkTable;
    
    private int paddingX;
    
    private int paddingY;
    
    private int spaceY;
    
    /**
     * Factor for the preview image, for example a 400 pixel wide room image becomes 120 wide.
     */
    private final static double SCALE = 0.3;
    
    /**
     * When true, the next unpaused, visible MmgUpdate calls DrawScreen, which clears it.
     */
    private boolean dirty = false;
    
    /**
     * Reset to false at the start of every MmgUpdate and returned at its end.
     */
    private boolean updateResult;
    
    /**
     * Leaves linkTable null so the first DrawScreen constructs it, and ready false until
     * LoadResources finishes.
     */
    public ScreenHelpRoomDescRoomDetails(GamePanel.GameStates gameState, GamePanel gamePanel) {
        this.pause = false;
        this.ready = false;
        this.state = gameState;
        this.owner = gamePanel;
        this.linkTableIndex = 0;
        this.linkTable = null;
    }

    public final int GetLinkTableIndex() {
        return this.linkTableIndex;
    }
    
    public final void SetLinkTableIndex(int index) {
        this.linkTableIndex = index;
    }

    
    public final void LoadResources() {
        this.pause = true;
        this.SetHeight(MmgScreenData.GetGameHeight());
        this.SetWidth(MmgScreenData.GetGameWidth());
        this.SetPosition(MmgScreenData.GetPosition());
        // The render mode is static, so this switches NPC rendering to preview for every
        // TyreLinkTable, not only the one this screen shows.
        TyreLinkTable.NPC_RENDER_MODE = TyreNpc.NpcRenderMode.PREVIEW;
        // The stored value must be an Integer for the cast; with no key the first entry, index 0,
        // is shown.
        if(GamePanel.VARS.containsKey("linkTableIndex")) {
            linkTableIndex = (Integer)GamePanel.VARS.get("linkTableIndex");
        } else {
            linkTableIndex = 0;
        }
        TyreDatGameUtils.wr("Found item index: " + this.linkTableIndex);
        MmgBmp background = null;
        //The image file name
        String imgId = "menu_background.png";
        MmgBmp bmp = null;
        String path = "../cfg/drawable/" + imgId;
        // The cached bitmap can be null, so the background is only set when it loaded.
        bmp = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
        background = bmp;
        if(background != null) {
            this.SetCenteredBackground(background);
        }
        
        imgId = "room_previews_title.png";
        bmp = null;
        path = "../cfg/drawable/" + imgId;
        bmp = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
        this.menuTitle = bmp;
        if(this.menuTitle != null) {
            //Center the menu title horizontally
            MmgHelper.CenterHor(this.menuTitle);
            //Make the menu title y be the start( y ) of the screen + 60
            this.menuTitle.GetPosition().SetY(this.GetPosition().GetY() + MmgHelper.ScaleValue(60));
            this.AddObj(this.menuTitle);
        }
        imgId = "menu_title_line.png";
        bmp = null;
        path = "../cfg/drawable/" + imgId;
        bmp = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
        this.menuTitleLine = bmp;
        if(this.menuTitleLine != null) {
            //Center the title line horizontally
            MmgHelper.CenterHor(this.menuTitleLine);
            //Make the title line y be the menu title y + 30
            this.menuTitleLine.GetPosition().SetY(this.menuTitle.GetPosition().GetY() + MmgHelper.ScaleValue(30));
            this.AddObj(this.menuTitleLine);
        }
        
        imgId = "mmg_url.png";
        bmp = null;
        path = "../cfg/drawable/" + imgId;
        bmp = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
        this.menuFooterUrl = bmp;
        if(this.menuFooterUrl != null) {
            //Center the footer horizontally
            MmgHelper.CenterHor(this.menuFooterUrl);
            //Make the footer y be the bottom of the screen - 65
            this.menuFooterUrl.GetPosition().SetY(this.GetPosition().GetY() + this.GetHeight() - MmgHelper.ScaleValue(65));
            this.AddObj(this.menuFooterUrl);
        }
        
        // The handler must exist before DrawScreen wraps the buttons in menu items that point to
        // it.
        this.handleMenuEvent = new HandleHelpRoomDescRoomDetailsEvent(this, this.owner);
        
        //Work on the back button
        imgId = "command_back.png";
        bmp = null;
        path = "../cfg/drawable/" + imgId;
        bmp = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
        // The back and help bitmaps are not added as screen objects here; DrawScreen positions
        // them and adds them to the menu instead.
        this.menuBack = bmp;
        //Work on the help menu button
        imgId = "command_help_menu.png";
        bmp = null;
        path = "../cfg/drawable/" + imgId;
        bmp = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
        this.menuHelpMenu = bmp;
        
        //The room entry background
        imgId = "room_details_frame_dark.png";
        bmp = null;
        path = "../cfg/drawable/" + imgId;
        bmp = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
        this.roomFrame = bmp;
        this.AddObj(this.roomFrame);
        
        paddingX = MmgHelper.ScaleValue(10);
        paddingY = MmgHelper.ScaleValue(10);
        spaceY = MmgHelper.ScaleValue(4);
        
        //Center the frame on the screen
        MmgHelper.CenterHorAndVert(this.roomFrame);
                
        MmgVector2 framePos = this.roomFrame.GetPosition();
        
        //Set the y line under the title line
        framePos.SetY(this.menuTitleLine.GetPosition().GetY() + this.menuTitleLine.GetHeight() - (paddingY/2));
        
        //Set the x line from the left edge of a centered 420 wide area
        framePos.SetX(((this.GetWidth() - MmgHelper.ScaleValue(420))/2)
                + paddingX - MmgHelper.ScaleValue(25));
        
        this.roomFrame.SetPosition(framePos);
        
        // Each pair starts from a clone of the frame position, so moving the pair leaves the frame
        // in place. X moves to 10 scaled units inside the frame's right edge, and Y moves down 10
        // + 10 + 4 = 24 scaled units.
        this.linkTableEnemyLevelLvp = new MmgLabelValuePair(MmgFontData.GetFontBold(), "Enemy Level:", 
                MmgFontData.CreateDefaultNormalFontSm(), "", roomFrame.GetPosition().Clone(), MmgColor.GetBlack());
        this.linkTableEnemyLevelLvp.SetX(this.linkTableEnemyLevelLvp.GetX() + this.roomFrame.GetWidth() - this.paddingX);
        this.linkTableEnemyLevelLvp.SetY(this.linkTableEnemyLevelLvp.GetY() + this.paddingY + this.paddingY + MmgHelper.ScaleValue(4));
        this.AddObj(this.linkTableEnemyLevelLvp);
        
        this.linkTableFlagIndexLvp = new MmgLabelValuePair(MmgFontData.GetFontBold(), "Has Flag:", 
                MmgFontData.CreateDefaultNormalFontSm(), "", roomFrame.GetPosition().Clone(), MmgColor.GetBlack());
        this.linkTableFlagIndexLvp.SetX(this.linkTableFlagIndexLvp.GetX() + this.roomFrame.GetWidth() - this.paddingX);
        // Each later row is placed 24 scaled units below the row before it, so the rows must be
        // built in this order; a frame at y 100 gives rows at 124, 148, 172, 196, 220 and 244.
        this.linkTableFlagIndexLvp.SetY(this.linkTableEnemyLevelLvp.GetY() + this.paddingY + this.paddingY + MmgHelper.ScaleValue(4));
        this.AddObj(this.linkTableFlagIndexLvp);
        
        this.linkTableFrequencyLvp = new MmgLabelValuePair(MmgFontData.GetFontBold(), "Frequency:", 
                MmgFontData.CreateDefaultNormalFontSm(), "", roomFrame.GetPosition().Clone(), MmgColor.GetBlack());
        this.linkTableFrequencyLvp.SetX(this.linkTableFrequencyLvp.GetX() + this.roomFrame.GetWidth() - this.paddingX);
        this.linkTableFrequencyLvp.SetY(this.linkTableFlagIndexLvp.GetY() + this.paddingY + this.paddingY + MmgHelper.ScaleValue(4));
        this.AddObj(this.linkTableFrequencyLvp);
        
        this.linkTableHasObjectSetsLvp = new MmgLabelValuePair(MmgFontData.GetFontBold(), "Has Objects:", 
                MmgFontData.CreateDefaultNormalFontSm(), "", roomFrame.GetPosition().Clone(), MmgColor.GetBlack());
        this.linkTableHasObjectSetsLvp.SetX(this.linkTableHasObjectSetsLvp.GetX() + this.roomFrame.GetWidth() - this.paddingX);
        this.linkTableHasObjectSetsLvp.SetY(this.linkTableFrequencyLvp.GetY() + this.paddingY + this.paddingY + MmgHelper.ScaleValue(4));
        this.AddObj(this.linkTableHasObjectSetsLvp);
        
        this.linkTableHasTextLvp = new MmgLabelValuePair(MmgFontData.GetFontBold(), "Has Text:", 
                MmgFontData.CreateDefaultNormalFontSm(), "", roomFrame.GetPosition().Clone(), MmgColor.GetBlack());
        this.linkTableHasTextLvp.SetX(this.linkTableHasTextLvp.GetX() + this.roomFrame.GetWidth() - this.paddingX);
        this.linkTableHasTextLvp.SetY(this.linkTableHasObjectSetsLvp.GetY() + this.paddingY + this.paddingY + MmgHelper.ScaleValue(4));
        this.AddObj(this.linkTableHasTextLvp);
        
        this.linkTableHasEnemiesLvp = new MmgLabelValuePair(MmgFontData.GetFontBold(), "Has Enemies:", 
                MmgFontData.CreateDefaultNormalFontSm(), "", roomFrame.GetPosition().Clone(), MmgColor.GetBlack());
        this.linkTableHasEnemiesLvp.SetX(this.linkTableHasEnemiesLvp.GetX() + this.roomFrame.GetWidth() - this.paddingX);
        this.linkTableHasEnemiesLvp.SetY(this.linkTableHasTextLvp.GetY() + this.paddingY + this.paddingY + MmgHelper.ScaleValue(4));
        this.AddObj(this.linkTableHasEnemiesLvp);
        
        //Work on the cursor, using the console cursor image
        bmp = TyreDatGameUtils.GetDatCachedConsoleBmp(this.cursorId, this.cursorId + "");
        this.menuCursor = bmp;
        
        this.SetLeftCursor(this.menuCursor);
        this.SetMenuCursorLeftOffsetX(this.cursorOffsetX);
        this.SetMenuCursorLeftOffsetY(this.cursorOffsetY);
        
        // Drawing is deferred: the first update after loading calls DrawScreen.
        this.dirty = true;
        
        this.ready = true;
        this.pause = false;
    }
    
    public final void DrawScreen() {
        this.pause = true;
        // A new menu container is built on every draw, so buttons are never added to an old menu
        // twice.
        this.menu = new MmgMenuContainer();
        this.menu.SetMmgColor(null);
        
        this.dirty = false;
        
        if(this.menuHelpMenu != null) {
            // Lines the button's bottom edge up 15 scaled units above the footer's bottom; a
            // footer at y 535, 20 high, and a button 30 high give 535 + 20 - 30 - 15 = 510.
            int mainY = this.menuFooterUrl.GetY() + this.menuFooterUrl.GetHeight() - this.menuHelpMenu.GetHeight() - MmgHelper.ScaleValue(15);
            // The help button is centred across the screen width, offset by the screen's own X.
            this.menuHelpMenu.SetX(((this.GetWidth() - this.menuHelpMenu.GetWidth())/2) + this.GetX());
            this.menuHelpMenu.SetY(mainY);
            //Add the help menu button
            this.menu.Add(TyreDatGameUtils.GetBasicMenuItem(this.handleMenuEvent, "Help Room Desc Room Details Main Menu",  1, 0, this.menuHelpMenu));
        }

        if(this.menuBack != null) {
            int mainY = this.menuFooterUrl.GetY() + this.menuFooterUrl.GetHeight() - this.menuBack.GetHeight() - MmgHelper.ScaleValue(15);
            // The back button sits at the left edge of the same centred 420 wide area used to
            // place the frame.
            this.menuBack.SetX(((this.GetWidth() - MmgHelper.ScaleValue(420))/2) + this.GetX());
            this.menuBack.SetY(mainY);
            //Add the back button
            this.menu.Add(TyreDatGameUtils.GetBasicMenuItem(this.handleMenuEvent, "Help Room Desc Room Details Back",  0, 0, this.menuBack));
        }
        
        TyreDatGameUtils.wr("Loading Room: " + this.linkTableIndex);
        
        // The first draw constructs the link table and adds it once. Later draws swap in the new
        // dat entry and reload, so the object is not added again.
        if(this.linkTable == null) {
            // The index has to lie within ResourceContainer.linkTables, or the array lookup
            // throws.
            this.linkTable = new TyreLinkTable(ResourceContainer.linkTables[linkTableIndex], linkTableIndex);
            this.AddObj(this.linkTable);
        } else {
            this.linkTable.SetDatObj(ResourceContainer.linkTables[linkTableIndex]);
            this.linkTable.LoadResources();
        }
        // The image is scaled after every construct or reload, and MmgUpdate scales it again
        // whenever the link table's update returns true.
        this.linkTable.SetImage(MmgBmpScaler.ScaleMmgBmp(this.linkTable.GetImage(), SCALE, true));
        TyreDatGameUtils.wr("RoomWidth: " + this.linkTable.GetWidth() + " GetHeight: " + this.linkTable.GetHeight());
        // Places the preview 40 scaled units right of and 30 below the frame's corner.
        this.linkTable.GetPosition().SetX(this.roomFrame.GetPosition().GetX() + MmgHelper.ScaleValue(40));
        this.linkTable.GetPosition().SetY(this.roomFrame.GetPosition().GetY() + MmgHelper.ScaleValue(30));
        
        String enemyLevelText = this.linkTable.GetEnemyLevel() + "";
        String flagIndexText = "Yes";
        String frequencyText = this.linkTable.GetFrequency() + "";
        String hasObjectsText = "Yes";
        String hasTextText = "Yes";
        String hasEnemiesText = "Yes";
        
        // Each flag reads "Yes" unless DatConstants.IsBadIndex rejects its index, in which case it
        // reads "No".
        if(DatConstants.IsBadIndex(this.linkTable.GetFlagIndex())) {
            flagIndexText = "No";
        }
        if(DatConstants.IsBadIndex(this.linkTable.GetObjectSetIndex())) {
            hasObjectsText = "No";
        }
        if(DatConstants.IsBadIndex(this.linkTable.GetStringIndex())) {
            hasTextText = "No";
        }
        if(this.linkTable.GetHasEnemies() == false) {
            hasEnemiesText = "No";
        }
        
        this.linkTableEnemyLevelLvp.SetValueText(enemyLevelText);
        this.linkTableFlagIndexLvp.SetValueText(flagIndexText);
        this.linkTableFrequencyLvp.SetValueText(frequencyText);
        this.linkTableHasObjectSetsLvp.SetValueText(hasObjectsText);
        this.linkTableHasTextLvp.SetValueText(hasTextText);
        this.linkTableHasEnemiesLvp.SetValueText(hasEnemiesText);
        
        // Selection spans every menu item; with neither button loaded the count is 0 and the stop
        // becomes -1.
        this.SetMenuStart(0);
        this.SetMenuStop(menu.GetCount() - 1);
        this.SetMenu(menu);
        this.SetMenuOn(true);
        this.pause = false;
    }
    
    /**
     * Runs the handler of the currently selected item and returns true; returns false when that
     * slot holds null.
     */
    @Override
    public final boolean ProcessAClick() {
        //Get the current menu item.
        int idx = this.GetMenuIdx();
        //Get the current item selected.
        MmgMenuItem mmi = this.menu.GetContainer().get(idx);
        if (mmi != null) {
            //This menu item was clicked, call its procedure.
            this.ProcessMenuItemSel(mmi);
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean ProcessDpadRelease(int dir) {
        // Left and right are ignored, back moves the selection up and front moves it down; the
        // method always returns false.
        if (dir == DatConstants.NPC_DIR_LEFT) {
        } else if (dir == DatConstants.NPC_DIR_RIGHT) {
        } else if (dir == DatConstants.NPC_DIR_BACK) {
            this.MoveMenuSelUp();
        } else if (dir == DatConstants.NPC_DIR_FRONT) {
            this.MoveMenuSelDown();
        }
        return false;
    }
    
    public final void UnloadResources() {
        this.dirty = false;
        this.pause = true;
        this.SetIsVisible(false);
        this.SetBackground(null);
        this.SetMenu(null);
        // Removes every added object, including the frame, labels and link table, so LoadResources
        // must add them again.
        this.ClearObjs();
        this.menuHelpMenu = null;
        this.menuTitle = null;
        this.menuTitleLine = null;
        this.menuFooterUrl = null;
        this.menuBack = null;
        // The link table is unloaded and dropped, so the next DrawScreen after reloading builds a
        // fresh one.
        if(this.linkTable != null) {
            this.linkTable.UnloadResources();
        }
        this.linkTable = null;
        this.roomFrame = null;
        this.menuCursor = null;
        this.handleMenuEvent = null;
        this.menu = null;
        this.ready = false;
    }

    public final GamePanel.GameStates GetGameState() {
        return this.state;
    }
   
  
    public final boolean IsDirty() {
        return this.dirty;
    }

    public final void SetDirty(boolean value) {
        this.dirty = value;
    }
    
    public final void MakeDirty() {
        this.dirty = true;
    }
    
    
    @Override
    public final void MmgDraw(MmgPen pen) {
        // Nothing is drawn while paused, that is during loading or DrawScreen, or while hidden.
        if (!this.pause && this.GetIsVisible()) {
            super.MmgDraw(pen);
        }
    }

    
    @Override
    public final boolean MmgUpdate(int updateTick, long currentTimeMs, long msSinceLastFrame) {
        updateResult = false;
        if (this.pause == false && this.GetIsVisible() == true) {
            if(this.linkTable != null && this.linkTable.MmgUpdate(updateTick, currentTimeMs, msSinceLastFrame)) {
                updateResult = true;
                this.linkTable.SetImage(MmgBmpScaler.ScaleMmgBmp(this.linkTable.GetImage(), SCALE, true));
            }
            if(this.dirty) {
                updateResult = true;
                this.DrawScreen();
            }
        }
        return updateResult;
    }
}
