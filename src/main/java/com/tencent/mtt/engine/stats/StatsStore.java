/*
 * Holds the aggregate statistics in public fields and maps, and persists them to the file from
 * StorageHelper.getWupFile in one fixed binary layout. save writes two UTF strings, the primary
 * and secondary flow and count, then six sections. Each section is a short entry count followed,
 * per entry, by a short length and the JCE-encoded bytes. load reads that layout back in the same
 * order. StatsCollector mutates the maps directly and calls save, and clearAll empties everything
 * and saves at once.
 */
package com.tencent.mtt.engine.stats;

import MTT.ETPV;
import MTT.STPV;
import MTT.STTotal;
import MTT.ThirdUse;
import MTT.UserBehaviorPV;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.device.StreamUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The StatsStore maintains the stats data, for example, page views, total
 * transfer, stc.
 * 
 */
public class StatsStore {

    /**
     * User behavior store, the key is the itemcode corresponding with behavior
     */
    public HashMap userBehaviors;

    /**
     * Entry page view statistics store, the key is the url corresponding with
     * the url
     */
    public HashMap entryPageViews;

    /**
     * Written first in the file. reset restores the two strings to their defaults, and load
     * overwrites them.
     */
    public String userId;

    public String buildVersion;

    /**
     * Filled by StatsCollector.recordFlow. reset leaves these numbers alone; only clearAll and
     * load change them.
     */
    public long primaryFlow;
    public int primaryCount;
    public long secondaryFlow;
    public int secondaryCount;

    /**
     * totals is keyed by STTotal.network, pageViews and resViews by STPV.host, and thirdUses by
     * ThirdUse.key. load recovers every key from the decoded value, so the file stores values
     * only.
     */
    public HashMap totals;
    public HashMap pageViews;
    public HashMap resViews;
    public HashMap thirdUses;

    public StatsStore() {
        reset();
    }

    /**
     * Replaces every map with a new empty one and restores the two strings, but keeps the four
     * flow and count numbers. References to the old maps no longer affect this store.
     */
    public void reset() {
        userId = "";
        buildVersion = "build0035";
        totals = new HashMap();
        pageViews = new HashMap();
        resViews = new HashMap();
        entryPageViews = new HashMap();
        userBehaviors = new HashMap();
        thirdUses = new HashMap();
    }

    /**
     * A null path or missing file leaves all values untouched. Loaded entries are put into the
     * existing maps, so present keys are replaced and other keys kept. An IOException, such as EOF
     * from a short file, propagates after the stream is closed, and fields read before it stay
     * updated.
     */
    public void load() throws IOException {
        File file = StorageHelper.getWupFile();
        if (file == null || !file.exists()) {
            return;
        }

        DataInputStream input = new DataInputStream(
                StorageHelper.openInputStream(file));
        try {

            userId = input.readUTF();
            buildVersion = input.readUTF();

            primaryFlow = input.readLong();
            primaryCount = input.readInt();

            secondaryFlow = input.readLong();
            secondaryCount = input.readInt();

            // Each section starts with a signed short count; a count of zero or less skips the
            // loop.
            short size = input.readShort();
            for (int i = 0; i < size; i++) {
                short len = input.readShort();
                // Each entry is decoded from its own length-prefixed byte array, so one value's
                // encoding does not run into the next.
                byte[] temp = StreamUtils.readBytes(input, len);
                JceInputStream is = new JceInputStream(temp);
                STTotal value = new STTotal();
                value.readFrom(is);
                totals.put(value.network, value);
            }

            size = input.readShort();
            for (int i = 0; i < size; i++) {
                short len = input.readShort();
                byte[] temp = StreamUtils.readBytes(input, len);
                JceInputStream is = new JceInputStream(temp);
                STPV value = new STPV();
                value.readFrom(is);
                pageViews.put(value.host, value);
            }

            size = input.readShort();
            for (int i = 0; i < size; i++) {
                short len = input.readShort();
                byte[] temp = StreamUtils.readBytes(input, len);
                JceInputStream is = new JceInputStream(temp);
                STPV value = new STPV();
                value.readFrom(is);
                resViews.put(value.host, value);
            }

            size = input.readShort();
            for (int i = 0; i < size; i++) {
                short len = input.readShort();
                byte[] temp = StreamUtils.readBytes(input, len);
                JceInputStream is = new JceInputStream(temp);
                ETPV value = new ETPV();
                value.readFrom(is);
                this.entryPageViews.put(value.url, value);
            }

            size = input.readShort();
            for (int i = 0; i < size; i++) {
                short len = input.readShort();
                byte[] temp = StreamUtils.readBytes(input, len);
                JceInputStream is = new JceInputStream(temp);
                UserBehaviorPV userBehaviorPV = new UserBehaviorPV();
                userBehaviorPV.readFrom(is);
                // Rebuilds the key as the decimal text of behaviorType, matching
                // StatsCollector.recordUserBehavior's lookups.
                userBehaviors.put(Integer.toString(userBehaviorPV.behaviorType),
                        userBehaviorPV);
            }

            size = input.readShort();
            for (int i = 0; i < size; i++) {
                short len = input.readShort();
                byte[] temp = StreamUtils.readBytes(input, len);
                JceInputStream is = new JceInputStream(temp);
                ThirdUse use = new ThirdUse();
                use.readFrom(is);
                thirdUses.put(use.key, use);
            }
        } finally {
            input.close();
        }
    }

    /**
     * Returns without writing when there is no path, and creates the file when absent. Any
     * Throwable is swallowed, so callers get no signal of failure.
     */
    public void save() {
        File file = StorageHelper.getWupFile();
        try {
            if (file == null) {
                return;
            }

            if (!file.exists()) {
                file.createNewFile();
            }

            DataOutputStream output = new DataOutputStream(
                    StorageHelper.openOutputStream(file));
            try {

                output.writeUTF(userId);
                output.writeUTF(buildVersion);

                output.writeLong(primaryFlow);
                output.writeInt(primaryCount);
                output.writeLong(secondaryFlow);
                output.writeInt(secondaryCount);

                // Counts are cast to short and lengths go through writeShort, which keeps the low
                // 16 bits, matching load's readShort calls.
                output.writeShort((short) totals.size());
                Iterator iterator;
                iterator = totals.values().iterator();
                while (iterator.hasNext()) {
                    STTotal value = (STTotal) iterator.next();

                    // A fresh JceOutputStream per entry gives each value its own byte array, so
                    // its length can be written before it.
                    JceOutputStream jos = new JceOutputStream();
                    value.writeTo(jos);
                    byte[] temp = jos.toByteArray();
                    output.writeShort(temp.length);
                    output.write(temp, 0, temp.length);
                }

                // An empty map still writes a zero count, which keeps later sections aligned with
                // load.
                output.writeShort((short) pageViews.size());
                iterator = pageViews.values().iterator();
                while (iterator.hasNext()) {
                    STPV value = (STPV) iterator.next();

                    JceOutputStream jos = new JceOutputStream();
                    value.writeTo(jos);
                    byte[] temp = jos.toByteArray();
                    output.writeShort(temp.length);
                    output.write(temp, 0, temp.length);
                }

                output.writeShort((short) resViews.size());
                iterator = resViews.values().iterator();
                while (iterator.hasNext()) {
                    STPV value = (STPV) iterator.next();

                    JceOutputStream jos = new JceOutputStream();
                    value.writeTo(jos);
                    byte[] temp = jos.toByteArray();
                    output.writeShort(temp.length);
                    output.write(temp, 0, temp.length);
                }

                // Section order must stay totals, pageViews, resViews, entryPageViews,
                // userBehaviors, thirdUses, as load expects; swapping two would decode entries as
                // the wrong type.
                output.writeShort((short) entryPageViews.size());
                iterator = this.entryPageViews.values().iterator();
                while (iterator.hasNext()) {
                    ETPV value = (ETPV) iterator.next();

                    JceOutputStream jos = new JceOutputStream();
                    value.writeTo(jos);
                    byte[] temp = jos.toByteArray();
                    output.writeShort(temp.length);
                    output.write(temp, 0, temp.length);
                }

                output.writeShort((short) userBehaviors.size());
                iterator = userBehaviors.values().iterator();
                while (iterator.hasNext()) {
                    UserBehaviorPV userBehaviorPV = (UserBehaviorPV) iterator
                            .next();

                    JceOutputStream jos = new JceOutputStream();
                    userBehaviorPV.writeTo(jos);
                    byte[] temp = jos.toByteArray();
                    output.writeShort(temp.length);
                    output.write(temp, 0, temp.length);
                }

                output.writeShort((short) thirdUses.size());
                iterator = thirdUses.values().iterator();
                while (iterator.hasNext()) {
                    ThirdUse use = (ThirdUse) iterator.next();

                    JceOutputStream jos = new JceOutputStream();
                    use.writeTo(jos);
                    byte[] temp = jos.toByteArray();
                    output.writeShort(temp.length);
                    output.write(temp, 0, temp.length);
                }
            } finally {
                output.close();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Clears the maps in place rather than replacing them, so references held elsewhere see them
     * empty. userId and buildVersion are kept, and the emptied state is written at once.
     */
    void clearAll() {
        primaryFlow = 0;
        primaryCount = 0;
        secondaryFlow = 0;
        secondaryCount = 0;
        totals.clear();
        pageViews.clear();
        resViews.clear();
        entryPageViews.clear();
        userBehaviors.clear();
        thirdUses.clear();
        save();
    }
}
