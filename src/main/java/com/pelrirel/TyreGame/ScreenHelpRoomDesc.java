/*
 * Shows one entry of ResourceContainer.linkTables at a time as a half-size room image inside a
 * frame, with Left, Right, Top and Bottom labels that show its four link values, and a button row
 * for moving between entries. LoadResources builds the fixed parts, reads the saved index from
 * GamePanel.VARS and sets dirty. MmgUpdate then calls DrawScreen whenever dirty is set. DrawScreen
 * rebuilds the menu for the current index, loads that entry into the shared TyreLinkTable, fills
 * the labels and writes the index back to VARS. The pause flag blocks drawing and updating while
 * either method rebuilds the screen.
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

/**
 * This class represents the help room description screen.
 */
public final class ScreenHelpRoomDesc extends MmgGameScreen
{
    /**
     * Constructor.
     * 
     * @param gameState The current game state.
     * @param owner The owners game panel object.
     */
    public ScreenHelpRoomDesc(final GamePanel.GameStates gameState, final GamePanel owner)
    {
        // Nothing is loaded here; linkTable starts null so the first DrawScreen creates it, and
        // dirty stays false until LoadResources has built what DrawScreen reads.
        super();

        this.dirty = false;
        this.pause = false;
        this.ready = false;
        this.state = gameState;
        this.owner = owner;
        this.linkTableIndex = 0;
        // With linkTableMax at 0 until LoadResources runs, IncLinkTableIndex cannot move the
        // index.
        this.linkTableMax = 0;
        this.linkTable = null;
    }

    /**
     * Gets the current link table index of the room being displayed.
     * 
     * @return A room number in the zero to link table max range.
     */
    public final int GetLinkTableIndex()
    {
        return this.linkTableIndex;
    }

    /**
     * Increments the current link table index of the room being displayed.
     * 
     * @return A room number in the zero to link table max range.
     */
    public final int IncLinkTableIndex()
    {
        // Advances only while the next index stays below linkTableMax; with max 5 and index 4, 5 <
        // 5 fails and 4 is returned unchanged. Neither this nor DecLinkTableIndex sets dirty, so
        // the new room appears only after MakeDirty or SetDirty(true) triggers DrawScreen.
        if(this.linkTableIndex+1 < this.linkTableMax)
        {
            return ++this.linkTableIndex;
        }
        return this.linkTableIndex;
    }
    
    /**
     * Decrements the current link table index of the room being displayed.
     * 
     * @return A room number in the zero to link table max range.
     */
    public final int DecLinkTableIndex()
    {
        // Stops at zero, so calling this at index 0 returns 0.
        if(this.linkTableIndex-1 >= 0)
        {
            return --this.linkTableIndex;
        }
        return this.linkTableIndex;
    }

    /**
     * Sets the new link table index without any range check.
     * @param index The new link table index.
     */
    public final void SetLinkTableIndex(final int index)
    {
        // DrawScreen indexes ResourceContainer.linkTables with this value, so it must lie between
        // 0 and linkTableMax-1 before the next redraw.
        this.linkTableIndex = index;
    }
    
    /**
     * Gets the maximum number of rooms that can be viewed.
     * 
     * @return The maximum number of rooms available.
     */
    public final int GetLinkTableIndexMax()
    {
        return this.linkTableMax;
    }
    
    //<editor-fold defaultstate="collapsed" desc="Publics">
    public final void LoadResources()
    {
        // Pausing keeps MmgDraw and MmgUpdate idle while objects are being added.
        this.pause = true;

        this.SetHeight(MmgScreenData.GetGameHeight());
        this.SetWidth(MmgScreenData.GetGameWidth());
        this.SetPosition(MmgScreenData.GetPosition());

        // This is a static field, so the PREVIEW mode applies to every TyreLinkTable, not only the
        // one on this screen.
        TyreLinkTable.NPC_RENDER_MODE = TyreNpc.NpcRenderMode.PREVIEW;

        // Restores the index that DrawScreen stored, so coming back to this screen shows the last
        // room viewed. The cast relies on DrawScreen putting an autoboxed int under this key.
        if(GamePanel.VARS.containsKey("linkTableIndex") == true)
        {
            this.linkTableIndex = (Integer)GamePanel.VARS.get("linkTableIndex");
        }
        else
        {
            this.linkTableIndex = 0;
        }

        TyreDatGameUtils.wr("Found item index: " + this.linkTableIndex);

        String imgId;
        MmgBmp bmp;
        String path;
        MmgBmp background;

        background = null;

        imgId = "menu_background.png";
        bmp = null;
        path = "../cfg/drawable/menu_background.png";

        // A cached lookup can yield null; the optional images below are positioned and added only
        // when present.
        bmp = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
        background = bmp;

        if(background != null)
        {
            this.SetCenteredBackground(background);
        }

        imgId = "room_previews_title.png";
        bmp = null;
        path = "../cfg/drawable/room_previews_title.png";

        bmp = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
        this.menuTitle = bmp;

        if(this.menuTitle != null)
        {
            MmgHelper.CenterHor(this.menuTitle);
            // The title sits 60 scaled units below the screen top, and the title line sits 30
            // below the title.
            this.menuTitle.GetPosition().SetY(this.GetPosition().GetY()+MmgHelper.ScaleValue(60));
            this.AddObj(this.menuTitle);
        }

        imgId = "menu_title_line.png";
        bmp = null;
        path = "../cfg/drawable/menu_title_line.png";

        bmp = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
        this.menuTitleLine = bmp;

        if(this.menuTitleLine != null)
        {
            MmgHelper.CenterHor(this.menuTitleLine);
            this.menuTitleLine.GetPosition().SetY(this.menuTitle.GetPosition().GetY()+MmgHelper.ScaleValue(30));
            this.AddObj(this.menuTitleLine);
        }

        imgId = "mmg_url.png";
        bmp = null;
        path = "../cfg/drawable/mmg_url.png";

        bmp = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
        this.menuFooterUrl = bmp;

        if(this.menuFooterUrl != null)
        {
            MmgHelper.CenterHor(this.menuFooterUrl);
            // The footer sits 65 scaled units above the bottom edge, and DrawScreen aligns the
            // bottom button row to it.
            this.menuFooterUrl.GetPosition().SetY(this.GetPosition().GetY()+this.GetHeight()-MmgHelper.ScaleValue(65));
            this.AddObj(this.menuFooterUrl);
        }

        // A single handler is shared by every menu item that DrawScreen creates.
        this.handleMenuEvent = new HandleHelpRoomDescEvent(this, this.owner);

        // The command bitmaps are only loaded here; DrawScreen positions them and adds them to the
        // menu, because which ones appear depends on the index.
        imgId = "command_more.png";
        bmp = null;
        path = "../cfg/drawable/command_more.png";

        bmp = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
        this.menuMore = bmp;

        imgId = "command_prev.png";
        bmp = null;
        path = "../cfg/drawable/command_prev.png";

        bmp = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
        this.menuPrev = bmp;
        
        imgId = "command_next.png";
        bmp = null;
        path = "../cfg/drawable/command_next.png";

        bmp = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
        this.menuNext = bmp;

        imgId = "command_help_menu.png";
        bmp = null;
        path = "../cfg/drawable/command_help_menu.png";

        bmp = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
        this.menuHelpMenu = bmp;

        imgId = "room_frame_dark.png";
        bmp = null;
        path = "../cfg/drawable/room_frame_dark.png";

        bmp = TyreDatGameUtils.GetBasicCachedBmp(path, imgId);
        this.roomFrame = bmp;

        this.AddObj(this.roomFrame);

        this.paddingX = MmgHelper.ScaleValue(10);
        this.paddingY = MmgHelper.ScaleValue(10);
        this.spaceY = MmgHelper.ScaleValue(4);

        // The frame is centered, then moved 11 scaled units down and 90 left; DrawScreen moves the
        // room image 90 left as well so it lands inside the frame.
        MmgHelper.CenterHorAndVert(this.roomFrame);
        this.roomFrame.GetPosition().SetY(this.roomFrame.GetPosition().GetY()+MmgHelper.ScaleValue(11));
        this.roomFrame.GetPosition().SetX(this.roomFrame.GetPosition().GetX()-MmgHelper.ScaleValue(90));
        
        // Each label starts from a clone of the frame position, so moving a label leaves the frame
        // in place. Its x is moved to the frame's right edge minus paddingX.
        this.linkTableLeftLvp = new MmgLabelValuePair(MmgFontData.GetFontBold(), "Left:",
                                                  MmgFontData.CreateDefaultNormalFontSm(), "",
                                                  this.roomFrame.GetPosition().Clone(),
                                                  MmgColor.GetBlack());
        
        this.linkTableLeftLvp.SetX(this.linkTableLeftLvp.GetX()+this.roomFrame.GetWidth()-this.paddingX);
        // Each label sits 2*paddingY+4 below the one before it, which is 24 unscaled units. Left
        // is 24 below the frame top, Right 48, Top 72 and Bottom 96.
        this.linkTableLeftLvp.SetY(this.linkTableLeftLvp.GetY()+(this.paddingY*2)+MmgHelper.ScaleValue(4));
        this.AddObj(this.linkTableLeftLvp);
        
        
        this.linkTableRightLvp = new MmgLabelValuePair(MmgFontData.GetFontBold(), "Right:",
                                                  MmgFontData.CreateDefaultNormalFontSm(), "",
                                                  this.roomFrame.GetPosition().Clone(),
                                                  MmgColor.GetBlack());
        
        this.linkTableRightLvp.SetX(this.linkTableRightLvp.GetX()+this.roomFrame.GetWidth()-this.paddingX);
        this.linkTableRightLvp.SetY(this.linkTableLeftLvp.GetY()+(this.paddingY*2)+MmgHelper.ScaleValue(4));
        this.AddObj(this.linkTableRightLvp);
        
        
        this.linkTableTopLvp = new MmgLabelValuePair(MmgFontData.GetFontBold(), "Top:",
                                                  MmgFontData.CreateDefaultNormalFontSm(), "",
                                                  this.roomFrame.GetPosition().Clone(),
                                                  MmgColor.GetBlack());
        
        this.linkTableTopLvp.SetX(this.linkTableTopLvp.GetX()+this.roomFrame.GetWidth()-this.paddingX);
        this.linkTableTopLvp.SetY(this.linkTableRightLvp.GetY()+(this.paddingY*2)+MmgHelper.ScaleValue(4));
        this.AddObj(this.linkTableTopLvp);
        
        
        this.linkTableBottomLvp = new MmgLabelValuePair(MmgFontData.GetFontBold(), "Bottom:",
                                                  MmgFontData.CreateDefaultNormalFontSm(), "",
                                                  this.roomFrame.GetPosition().Clone(),
                                                  MmgColor.GetBlack());
        
        this.linkTableBottomLvp.SetX(this.linkTableBottomLvp.GetX()+this.roomFrame.GetWidth()-this.paddingX);
        this.linkTableBottomLvp.SetY(this.linkTableTopLvp.GetY()+(this.paddingY*2)+MmgHelper.ScaleValue(4));
        this.AddObj(this.linkTableBottomLvp);
        
        // The count of link tables sets the bounds for Inc/DecLinkTableIndex and decides whether
        // DrawScreen shows Next and Prev.
        this.linkTableMax = ResourceContainer.linkTables.length;
        
        // The cursor id is used both as the image id and, as a string, as its cache name; the
        // offsets come from the scaled field initializers.
        bmp = TyreDatGameUtils.GetDatCachedConsoleBmp(this.cursorId, "" + this.cursorId);
        this.menuCursor = bmp;
        this.SetLeftCursor(this.menuCursor);
        this.SetMenuCursorLeftOffsetX(this.cursorOffsetX);
        this.SetMenuCursorLeftOffsetY(this.cursorOffsetY);        

        // Setting dirty makes the next visible, unpaused MmgUpdate run DrawScreen, and no menu
        // exists until it does.
        this.dirty = true;
        this.ready = true;
        this.pause = false;
    }
    
    @Override
    public final boolean ProcessAClick()
    {
        // Returns true only when the selected index yields an item, which is then passed to
        // ProcessMenuItemSel.
        int idx = this.GetMenuIdx();
        MmgMenuItem mmi = this.menu.GetContainer().get(idx);
        
        if(mmi != null)
        {
            this.ProcessMenuItemSel(mmi);
            return true;
        }
        
        return false;
    }

    @Override
    public final boolean ProcessDpadRelease(int dir)
    {
        // Left and right are not handled here, while back and front move the menu selection up and
        // down. Every branch returns false, even after moving the selection.
        if(dir == DatConstants.NPC_DIR_LEFT || dir == DatConstants.NPC_DIR_RIGHT)
        {
            return false;
        }
        else if(dir == DatConstants.NPC_DIR_BACK)
        {
            this.MoveMenuSelUp();
        }
        else if(dir == DatConstants.NPC_DIR_FRONT)
        {
            this.MoveMenuSelDown();
        }
        return false;
    }            

    public final void DrawScreen()
    {
        TyreDatGameUtils.wr("ScreenHelpRoomDesc DrawScreen");

        this.pause = true;

        // A new container is made on each redraw because the set of buttons changes with the
        // index. Dirty is cleared at the start.
        this.menu = new MmgMenuContainer();
        this.menu.SetMmgColor(null);
        this.dirty = false;

        int mainY;

        // Next appears only when a later entry exists and Prev only when index > 0. With 3
        // entries, index 0 shows Next and the help-menu button, and index 2 shows Prev and the
        // help-menu button. Each button's bottom edge sits 15 scaled units above the footer's
        // bottom edge. Next's right edge is 205 scaled units right of center, and Prev's left edge
        // is 210 left of center.
        if(this.linkTableIndex < (this.linkTableMax - 1) && this.menuNext != null)
        {
            mainY = this.menuFooterUrl.GetY()+this.menuFooterUrl.GetHeight()-this.menuNext.GetHeight()-MmgHelper.ScaleValue(15);
            this.menuNext.SetX(((this.GetWidth())+MmgHelper.ScaleValue(410))/2 + this.GetX() - this.menuNext.GetWidth());
            this.menuNext.SetY(mainY);
            // Each item is built with the shared handler, a label and its own numeric id: 1 Next,
            // 0 Prev, 3 help menu, 2 More.
            this.menu.Add(TyreDatGameUtils.GetBasicMenuItem(this.handleMenuEvent, "Help Room Desc Next", 1, 0, this.menuNext));
        }

        if(this.linkTableIndex > 0 && this.menuPrev != null)
        {
            mainY = this.menuFooterUrl.GetY()+this.menuFooterUrl.GetHeight()-this.menuPrev.GetHeight()-MmgHelper.ScaleValue(15);
            this.menuPrev.SetX(((this.GetWidth())-MmgHelper.ScaleValue(420))/2 + this.GetX());
            this.menuPrev.SetY(mainY);
            this.menu.Add(TyreDatGameUtils.GetBasicMenuItem(this.handleMenuEvent, "Help Room Desc Prev", 0, 0, this.menuPrev));
        }

        if(this.menuHelpMenu != null)
        {
            mainY = this.menuFooterUrl.GetY()+this.menuFooterUrl.GetHeight()-this.menuHelpMenu.GetHeight()-MmgHelper.ScaleValue(15);
            this.menuHelpMenu.SetX(((this.GetWidth()-this.menuHelpMenu.GetWidth())/2) + this.GetX());
            this.menuHelpMenu.SetY(mainY);
            this.menu.Add(TyreDatGameUtils.GetBasicMenuItem(this.handleMenuEvent, "Help Room Desc Main Menu", 3, 0, this.menuHelpMenu));
        }

        /*
         * Set up the room
         */

        TyreDatGameUtils.wr("Loading Room: " + this.linkTableIndex);

        // The first draw creates the room object and adds it to the screen once. Later draws reuse
        // it with new data, so it is never added twice. UnloadResources nulls it after ClearObjs,
        // so it is created and added again after the next load.
        if(this.linkTable == null)
        {
            this.linkTable = new TyreLinkTable(ResourceContainer.linkTables[this.linkTableIndex], this.linkTableIndex);
            this.AddObj(linkTable);             
        }
        else
        {
            this.linkTable.SetDatObj(ResourceContainer.linkTables[this.linkTableIndex]);
            this.linkTable.LoadResources();
        }
        
        // The freshly loaded image is scaled by SCALE and then centered. MmgUpdate rescales
        // whatever image the room holds each time it reports an update.
        this.linkTable.SetImage(MmgBmpScaler.ScaleMmgBmp(this.linkTable.GetImage(), ScreenHelpRoomDesc.SCALE, true));
        MmgHelper.CenterHorAndVert(this.linkTable);
        
        // Relative to center, the net shift is x -5-90 = -95 and y -7+10 = +3 scaled units, which
        // matches the frame's 90-left offset.
        this.linkTable.GetPosition().SetX(this.linkTable.GetPosition().GetX()-MmgHelper.ScaleValue(5));
        this.linkTable.GetPosition().SetY((this.linkTable.GetPosition().GetY()-MmgHelper.ScaleValue(7)));
        this.linkTable.GetPosition().SetY((this.linkTable.GetPosition().GetY()+MmgHelper.ScaleValue(10)));
        this.linkTable.GetPosition().SetX(this.linkTable.GetPosition().GetX()-MmgHelper.ScaleValue(90));
        
        int lleft = this.linkTable.GetLinkLeft();
        int lright = this.linkTable.GetLinkRight();
        int ltop = this.linkTable.GetLinkTop();
        int lbottom = this.linkTable.GetLinkBottom();
        
        String lleftStr = "n/a";
        String lrightStr = "n/a";
        String ltopStr = "n/a";
        String lbottomStr = "n/a";
        
        // A link that DatConstants.IsBadIndex rejects shows as "n/a"; any other link shows its
        // number.
        if(DatConstants.IsBadIndex(lleft) == false)
        {
            lleftStr = lleft+"";
        }
        
        this.linkTableLeftLvp.SetValueText(lleftStr);
        
        if(DatConstants.IsBadIndex(lright) == false)
        {
            lrightStr = lright+"";
        }
        
        this.linkTableRightLvp.SetValueText(lrightStr);
        
        if(DatConstants.IsBadIndex(ltop) == false)
        {
            ltopStr = ltop+"";
        }
        
        this.linkTableTopLvp.SetValueText(ltopStr);
        
        if(DatConstants.IsBadIndex(lbottom) == false)
        {
            lbottomStr = lbottom+"";
        }
        
        this.linkTableBottomLvp.SetValueText(lbottomStr);

        /*
         * Set up more menu item
         */

        if(this.menuMore != null)
        {
            // More sits under the Bottom label, 12 scaled units to its left and one 24-unit step
            // lower, continuing the label stack.
            this.menuMore.SetX(this.linkTableBottomLvp.GetX()-MmgHelper.ScaleValue(12));
            this.menuMore.SetY(this.linkTableBottomLvp.GetY()+(this.paddingY*2)+MmgHelper.ScaleValue(4));
            this.menu.Add(TyreDatGameUtils.GetBasicMenuItem(this.handleMenuEvent, "Help Room Desc More", 2, 0, this.menuMore));
        }
        
        // Stored so that LoadResources reopens this screen at the same entry.
        GamePanel.VARS.put("linkTableIndex", this.linkTableIndex);
        
        // The selectable range spans every item added on this draw, which can be none to four
        // depending on the index and which bitmaps loaded.
        this.SetMenuStart(0);
        this.SetMenuStop(menu.GetCount()-1);
        this.SetMenu(this.menu);
        this.SetMenuOn(true);

        this.pause = false;
    }

    public final void UnloadResources()
    {
        // The screen is hidden and paused, then its object list and menu are cleared. The room
        // object releases its own resources before being dropped. The label fields are not nulled,
        // but ClearObjs removes them and LoadResources creates new ones.
        this.dirty = false;
        this.pause = true;

        this.SetIsVisible(false);

        this.SetBackground(null);
        this.SetMenu(null);
        this.ClearObjs();

        this.menuPrev = null;
        this.menuNext = null;
        this.menuHelpMenu = null;
        this.menuTitle = null;
        this.menuTitleLine = null;
        this.menuFooterUrl = null;
        this.menuMore = null;
        
        if(this.linkTable != null)
        {
            this.linkTable.UnloadResources();
        }
        
        this.linkTable = null;
        this.roomFrame = null;
        this.menuCursor = null;
        this.handleMenuEvent = null;
        this.menu = null;

        this.ready = false;
    }

    public final GamePanel.GameStates GetGameState()
    {
        return this.state;
    }

    public final boolean IsDirty()
    {
        return this.dirty;
    }

    public final void SetDirty(final boolean value)
    {
        this.dirty = value;
    }
    
    public final void MakeDirty()
    {
        this.dirty = true;
    }
    //</editor-fold>

    /**
     * Draws the screen.
     * 
     * @param g The pen object used for drawing.
     */
    @Override
    public final void MmgDraw(final MmgPen g)
    {
        // Nothing is drawn while paused, which covers the time spent inside LoadResources and
        // DrawScreen.
        if(this.pause == false)
        {
            if(this.GetIsVisible() == true)
            {
                super.MmgDraw(g);
            }
        }
    }

    /**
     * Updates the screen and the displayed room.
     * 
     * @param updateTick The update tick count.
     * @param currentTimeMillis The currentTime in milliseconds.
     * @param msSinceLastTick The delta time milliseconds.
     * 
     * @return True if the screen updated, false otherwise.
     */
    @Override
    public final boolean MmgUpdate(int updateTick, long currentTimeMillis, long msSinceLastTick)
    {
        // Reset on each tick; the result is true when the room reported an update or the screen
        // was rebuilt.
        this.updateResult = false;

        if(this.pause == false)
        {
            if(this.GetIsVisible() == true)
            {
                if(this.linkTable != null)
                {
                    // Each time the room updates its image, the new image is scaled down again so
                    // it keeps the preview size.
                    if(this.linkTable.MmgUpdate(updateTick, currentTimeMillis, msSinceLastTick))
                    {
                        this.linkTable.SetImage(MmgBmpScaler.ScaleMmgBmp(this.linkTable.GetImage(), ScreenHelpRoomDesc.SCALE, true));
                        this.updateResult = true;
                    }
                }

                // A dirty flag set by LoadResources, MakeDirty or SetDirty(true) leads to a full
                // rebuild here.
                if(this.dirty == true)
                {
                    this.updateResult = true;
                    this.DrawScreen();
                }
            }
        }

        return this.updateResult;
    }
    
    //<editor-fold defaultstate="collapsed" desc="Private Members">
    private final GamePanel.GameStates state;

    private MmgBmp menuMore;
    private MmgBmp menuPrev;
    private MmgBmp menuNext;
    private MmgBmp menuHelpMenu;
    private MmgBmp menuTitle;
    private MmgBmp menuTitleLine;
    private MmgBmp menuFooterUrl;
    private MmgBmp roomFrame;
    
    private MmgLabelValuePair linkTableLeftLvp;
    private MmgLabelValuePair linkTableRightLvp;
    private MmgLabelValuePair linkTableTopLvp;
    private MmgLabelValuePair linkTableBottomLvp;

    private MmgBmp menuCursor;
    
    private MmgMenuContainer menu;
    private HandleHelpRoomDescEvent handleMenuEvent;
    
    private final GamePanel owner;
    /**
     * Position of the shown entry in ResourceContainer.linkTables, restored from and saved to
     * GamePanel.VARS.
     */
    private int linkTableIndex;
    /**
     * Number of link tables, read in LoadResources; 0 before that.
     */
    private int linkTableMax;
    private TyreLinkTable linkTable;
    private int paddingX;
    private int paddingY;
    private int spaceY;
    
    /**
     * Factor applied to the room image on every load and update, halving its size.
     */
    private final static double SCALE = 0.5;
    private boolean dirty;
    private boolean updateResult;
    
    /**
     * These initializers run before the constructor body, so LoadResources sees them already
     * scaled.
     */
    private int cursorId = DatConstants.CURSOR_CONSOLE_IMG_ID;
    private int cursorOffsetX = MmgHelper.ScaleValue(DatConstants.CURSOR_OFFSET_HELP_ROOM_DESC_X);
    private int cursorOffsetY = MmgHelper.ScaleValue(DatConstants.CURSOR_OFFSET_HELP_ROOM_DESC_Y);
    //</editor-fold>
}
