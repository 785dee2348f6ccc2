/*
 * Fills the layer with five unselected Sprit items, each sized w and sharing the game manager.
 */
package com.game.tangguo;

import com.wiyun.engine.nodes.Layer;

public class DaojuLayer extends Layer {
    float w=60;
    GameManager gameManager;
    public DaojuLayer(GameManager gameManger)
    {
        gameManager = gameManger;
      for(int i=0;i<5;i++)
      {
          // posx is 6, 12, 18, 24, 30 for i from 0 to 4.
          int posx =6+i+i*5;
          addMagicSprite(posx);
      }
        
    }
    
    
    void addMagicSprite(int posx)
    {
        Sprit sprite = new Sprit(posx-1,null,gameManager);
        sprite.setBox(w);
        sprite.setContentSize(w, w);
        sprite.setPiece(posx);
        // With w at 60, x is 50, 160, 270, 380, then -60 because 30%5 is 0.
        sprite.setPosition((posx%5)*(w+50)-w, 0);
        sprite.setAutoFit(true);
        sprite.autoRelease();
        sprite.setSelect(false);
        addChild(sprite);
        
    }
}
