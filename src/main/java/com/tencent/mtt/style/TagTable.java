/*
 * Maps a property id to a StylePair of style and score. putOrUpdate keeps the entry with the
 * highest score, and an equal score overwrites. It also sets hasBlockTags once any id in 2-8,
 * 44-48 or 77 is written, and TagTable itself never resets the flag.
 */
package com.tencent.mtt.style;

import java.util.HashMap;
import java.util.Map;

public class TagTable
{
    public TagTable()
    {
        entries = new HashMap();
    }
    
    public boolean hasBlockTags = false;
    
    private Map    entries;
    
    private void  putNew(int tagId, CharStyle item, int score)
    {
        entries.put(tagId, new StylePair(item, score));
    }

    public StylePair  get(int tagId)
    {
        return (StylePair) entries.get(tagId);
    }

    public void  clearEntries()
    {
        // Leaves entries null, so get and putOrUpdate must not be called afterwards.
        if (entries != null)
        {
            entries.clear();
            entries = null;
        }
    }

    public void  putOrUpdate(int tagId, CharStyle item, int score)
    {
        if(hasBlockTags == false && ((tagId >= 2 && tagId <= 8) || 
                (tagId >= 44 && tagId <= 48) || 
                (tagId == 77)))
            hasBlockTags = true;
        
        if (entries.containsKey(tagId))
        {
            Integer  extScore = ((StylePair) entries.get(tagId)).value;
   
            // Example: with a stored score of 10, a new score of 5 is ignored, while 10 or more
            // replaces both score and style.
            if ((extScore == null) || (score >= extScore.intValue()))
            {
                ((StylePair) entries.get(tagId)).value = score;
                ((StylePair) entries.get(tagId)).style = item;
            }
        } 
        else
        {
            putNew(tagId, item, score);
        }
    }
}
