/*
 * Turns each PageRecord into running statistics. Byte counts go into session totals and pending
 * deltas, grouped by network type. Page views, per-network totals, the cached/uncached split and
 * third-party tallies go into a StatsStore. Pending deltas move into the persisted FlowStore
 * counters once they reach 102400 combined, or when execute runs. The StatsStore is written every
 * eleventh record and on execute. onFinished loads both stores from disk, and getFlowStore loads
 * the FlowStore lazily if something needs it earlier.
 */
package com.tencent.mtt.engine.stats;

import MTT.ETPV;
import MTT.STPV;
import MTT.STTotal;
import MTT.ThirdUse;
import MTT.URLPV;
import MTT.UserBehaviorPV;

import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.engine.http.NetworkUtils;
import com.tencent.mtt.engine.task.Listener;
import com.tencent.mtt.engine.task.Task;

import java.io.IOException;
import java.util.ArrayList;

/**
 * StatsCollector is used to collect data for Statistics. It also does some
 * filter job too.
 * 
 */
public class StatsCollector implements Listener, Task {
    /**
     * Session totals per group since construction or reset. flushFlow does not clear them; getFlow
     * reports them, and execute copies them into the counters' saved values.
     */
    private long smallFlow;
    private long mediumFlow;
    private long otherFlow;
    /**
     * Deltas not yet added to the FlowStore pending counters; flushFlow moves them there and
     * zeroes them.
     */
    private long smallPending;
    private long mediumPending;
    private long otherPending;
    /**
     * Records seen since the last periodic StatsStore save.
     */
    private int recordCount = 0;

    private StatsStore statsStore = new StatsStore();

    /**
     * Null until onFinished or getFlowStore loads it; execute skips all flow work while it is
     * null.
     */
    private FlowStore flowStore;

    /**
     * Add to pending flow.
     */
    private void addFlow(int flow, int type) {
        // Network type flags select the counter group.
        switch (type) {
        // Values 8, 16, 32 and 64 feed the small group and the low counter, and 128 through 1024
        // feed the medium group and the mid counter. Any other value, such as 24, goes to the
        // default branch and the high counter.
        case 8:
        case 16:
        case 32:
        case 64:
            smallPending += flow;
            smallFlow += flow;
            break;
        case 128:
        case 256:
        case 512:
        case 1024:
            mediumPending += flow;
            mediumFlow += flow;
            break;
        default:
            otherPending += flow;
            otherFlow += flow;
        }

        // Example: with 60000 small and 42400 medium pending, the sum reaches 102400. Both deltas
        // are added to the FlowStore pending counters and zeroed, and the file is rewritten;
        // save's result is ignored.
        if (smallPending + mediumPending + otherPending >= 102400L) {
            this.flushFlow();
            FlowStore flowStore = getFlowStore();
            flowStore.save();
        }
    }

    /**
     * Entries are keyed by thirdKey, and records with a blank key are skipped. Code and name are
     * overwritten by the latest record. The hit and blocked counts grow by one per record whose
     * value is positive, not by the value itself, so thirdHits 5 adds 1.
     */
    private void recordThirdUse(PageRecord record) {
        if (statsStore == null) {
            return;
        }

        if (ResourceStrings.isBlank(record.thirdKey)) {
            return;
        }

        ThirdUse stat = (ThirdUse) statsStore.thirdUses
                .get(record.thirdKey);
        if (stat == null) {
            stat = new ThirdUse();
            stat.key = record.thirdKey;
            statsStore.thirdUses.put(stat.key, stat);
        }

        stat.code = record.thirdCode;
        stat.name = record.thirdName;

        if (record.thirdBlocked > 0) {
            ++stat.blockedCount;
        }

        if (record.thirdHits > 0) {
            ++stat.hitCount;
        }
    }

    private void recordFlow(PageRecord record) {
        if (statsStore == null) {
            return;
        }

        if (record == null) {
            return;
        }

        // Cached records are tallied in the primary fields and the rest in the secondary ones; the
        // amount added is the record's duration.
        if (record.isCached) {
            statsStore.primaryFlow += record.duration;
            ++statsStore.primaryCount;
        } else {
            statsStore.secondaryFlow += record.duration;
            ++statsStore.secondaryCount;
        }
    }

    /**
     * Add to pageView statistics store.
     */
    private void recordPageView(PageRecord record) {
        // Only uncached records whose URL yields a non-null host are tallied. They go into
        // resViews, not pageViews, keyed by host. Each record adds one to exactly one of res, wap
        // or web, with res checked before wap.
        String host = UrlUtils.getHost(record.url);
        if (record == null || record.isCached || host == null
                || statsStore == null) {
            return;
        }

        STPV pageView = (STPV) statsStore.resViews.get(host);

        if (pageView == null) {
            pageView = new STPV();
            pageView.host = host;
            statsStore.resViews.put(host, pageView);
        }

        if (record.res) {
            pageView.resCount++;
        } else if (record.wap) {
            pageView.wapCount++;
        } else {
            pageView.webCount++;
        }

        pageView.flow += record.bytes;
    }

    /**
     * Add to total statistics store.
     */
    private void recordTotal(PageRecord record) {
        // Entries are keyed by the name NetworkUtils gives networkType. An error record only bumps
        // errorCount and its bytes are not added. Otherwise res, then wap, then web decides which
        // count and flow field grow.
        String network = NetworkUtils.getNetworkName(record.networkType);
        if (record == null || record.isCached || network == null
                || statsStore == null) {
            return;
        }

        STTotal total = (STTotal) statsStore.totals.get(network);
        if (total == null) {
            total = new STTotal();
            total.network = network;
            statsStore.totals.put(network, total);
        }

        if (record.error) {
            total.errorCount++;
        } else if (record.res) {
            total.resCount++;
            total.resFlow += record.bytes;
        } else if (record.wap) {
            total.wapCount++;
            total.wapFlow += record.bytes;
        } else {
            total.webCount++;
            total.webFlow += record.bytes;
        }
    }

    /**
     * Get flowStore.
     */
    private FlowStore getFlowStore() {
        // Lets callers such as getTotalFlow or reset work before onFinished; the loaded instance
        // is reused afterwards.
        if (flowStore == null) {
            flowStore = FlowStore.load();
        }
        return flowStore;
    }

    /**
     * Move pending flow stats to flowStore
     */
    private void flushFlow() {
        // Save to Flow store.
        FlowCounter flowCounter = this.getFlowStore().getLowFlowCounter();
        // Adds to the stored pending values rather than replacing them. It then zeroes the session
        // deltas so each byte moves only once. Nothing is written to disk here; callers save
        // afterwards.
        flowCounter.setPending(flowCounter.getPending() + smallPending);
        flowCounter = this.getFlowStore().getMidFlowCounter();
        flowCounter.setPending(flowCounter.getPending() + mediumPending);
        flowCounter = this.getFlowStore().getHighFlowCounter();
        flowCounter.setPending(flowCounter.getPending() + otherPending);

        // Clean pending.
        otherPending = 0;
        mediumPending = 0;
        smallPending = 0;
    }

    /**
     * Get the flow counted this session.
     */
    public long getFlow(int netType) {
        // Returns in-memory session totals only. TYPE_HIGH_FLOW and any unknown type fall to the
        // default branch and return otherFlow.
        long retFlow = 0;
        switch (netType) {
        case FlowCounter.TYPE_LOW_FLOW:
            retFlow = smallFlow;
            break;
        case FlowCounter.TYPE_MID_FLOW:
            retFlow = mediumFlow;
            break;
        default:
            retFlow = otherFlow;
            break;
        }

        return retFlow;
    }

    /**
     * Load the flow counters and the stats store from their files.
     */
    @Override
    public void onFinished() {
        // Keeps a FlowStore that is already loaded. StatsStore.load puts loaded entries into the
        // current maps, replacing entries with the same key, and its read failure is swallowed
        // here.
        if (flowStore == null) {
            flowStore = FlowStore.load();
        }
        try {
            statsStore.load();
        } catch (IOException e) {
        }
    }

    /**
     * Record a PageRecord object.
     */
    public void record(PageRecord inpageRec) {
        if (inpageRec == null) {
            return;
        }

        // Always record flow.
        addFlow(inpageRec.bytes, inpageRec.networkType);

        recordPageView(inpageRec);
        recordTotal(inpageRec);
        recordFlow(inpageRec);

        // recordCount climbs to 11, then resets and the store is saved, so a save happens every
        // eleven records. recordThirdUse runs after that save, so the eleventh record's
        // third-party tally waits for the next save.
        recordCount++;
        if (recordCount > 10) {
            recordCount = 0;
            statsStore.save();
        }

        recordThirdUse(inpageRec);
    }

    /**
     * All later record calls, execute, clearStats and getStatsStore use this instance.
     */
    public void setStatsStore(StatsStore inStore) {
        statsStore = inStore;
    }

    /**
     * Record the entry pv for url user visited
     */
    public void recordUrlVisit(String inUrl, int inEntryType) {
        if (inUrl == null || inUrl.length() == 0) {
            return;
        }

        if (statsStore == null) {
            return;
        }

        // 获取这个URL对应的 访问入口情况
        ETPV urleachpv = (ETPV) statsStore.entryPageViews.get(inUrl);
        if (urleachpv == null) {
            // create a new
            urleachpv = new ETPV();
            urleachpv.url = inUrl;
            urleachpv.urlPvList = new ArrayList();
            statsStore.entryPageViews.put(inUrl, urleachpv);
        }

        // check, whether the url pv of this entryType exists
        URLPV urlpv = null;
        // The loop has no break, so when several entries share the entry type, the last one is
        // counted.
        for (int i = 0; i < urleachpv.urlPvList.size(); i++) {
            URLPV loopurlpv = (URLPV) (urleachpv.urlPvList.get(i));
            if (loopurlpv.entryType == inEntryType) {
                urlpv = loopurlpv;
            }
        }
        if (urlpv == null) {
            // 初始化一个URLPV
            urlpv = new URLPV();
            urlpv.setEntry(2);
            urlpv.setEntryType(inEntryType);
            urleachpv.urlPvList.add(urlpv);
        }

        // 更新出现次数
        urlpv.pv++;

        // 并不需要进行全局存储的更新，因为是对urleachpv引用的vector对象进行的更新操作，
        // 本身就会自动更新全局存储的数据
    }

    /**
     * The saved flow in StatsStore.
     */
    public long getSavedFlow(int netType) {

        long savedFlow = 0;
        // Reads the persisted saved value, which execute sets to the session totals; loads the
        // FlowStore first if needed.
        switch (netType) {
        case FlowCounter.TYPE_LOW_FLOW:
            savedFlow = this.getFlowStore().getLowFlowCounter().getSaved();

            break;
        case FlowCounter.TYPE_MID_FLOW:
            savedFlow = this.getFlowStore().getMidFlowCounter().getSaved();

            break;
        default:
            savedFlow = this.getFlowStore().getHighFlowCounter().getSaved();

        }

        return savedFlow;
    }

    @Override
    public void execute() {
        // Flush each task into statsStore.
        if (statsStore != null) {
            statsStore.save();
        }

        // Example: if smallFlow is 500 and the low counter's saved value is 300, they differ, so
        // every saved value is set to its session total, pending deltas are flushed and the file
        // is rewritten. If nothing changed, the disk write is skipped.
        if (flowStore != null) {
            FlowCounter lowFlowCounter = this.getFlowStore()
                    .getLowFlowCounter();
            FlowCounter mediumFlowCounter = this.getFlowStore()
                    .getMidFlowCounter();
            FlowCounter otherFlowCouter = this.getFlowStore()
                    .getHighFlowCounter();

            if (smallPending != 0 || mediumPending != 0 || otherPending != 0
                    || lowFlowCounter.getSaved() != smallFlow
                    || mediumFlowCounter.getSaved() != mediumFlow
                    || otherFlowCouter.getSaved() != otherFlow) {
                lowFlowCounter.setSaved(smallFlow);
                mediumFlowCounter.setSaved(mediumFlow);
                otherFlowCouter.setSaved(otherFlow);

                this.flushFlow();

                FlowStore flowStore = getFlowStore();
                flowStore.save();
            }
        }
    }

    /**
     * @return the total flow
     */
    public long getTotalFlow(int netType) {
        // Adds the persisted pending value to the unflushed delta, giving everything counted since
        // the last reset. For example, a stored 2000 plus a smallPending of 150 returns 2150.
        long ret = 0;
        switch (netType) {
        case FlowCounter.TYPE_LOW_FLOW:
            ret = getFlowStore().getLowFlowCounter().getPending() + smallPending;
            break;
        case FlowCounter.TYPE_MID_FLOW:
            ret = getFlowStore().getMidFlowCounter().getPending()
                    + mediumPending;
            break;
        default:
            ret = getFlowStore().getHighFlowCounter().getPending() + otherPending;
            break;
        }
        return ret;
    }

    /**
     * Zeroes the FlowStore counters and persists them, then zeroes the in-memory deltas and
     * session totals; the StatsStore is not touched.
     */
    public void reset() {
        getFlowStore().resetCounters();
        getFlowStore().save();

        otherPending = 0;
        mediumPending = 0;
        smallPending = 0;

        otherFlow = 0;
        mediumFlow = 0;
        smallFlow = 0;
    }

    /**
     * Clear all status stored.
     */
    public void clearStats() {
        statsStore.clearAll();
    }

    /**
     * Record user behavior
     */
    public void recordUserBehavior(int behaviorType) {
        if (statsStore == null) {
            return;
        }

        // Keys are the decimal text of behaviorType, the same form StatsStore.load uses when it
        // rebuilds this map.
        UserBehaviorPV userBehaviorPV = (UserBehaviorPV) statsStore.userBehaviors
                .get(Integer.toString(behaviorType));
        if (userBehaviorPV == null) {
            // 通过behaviorType初始化一个UserBehaviorPV
            userBehaviorPV = new UserBehaviorPV();
            userBehaviorPV.behaviorType = behaviorType;
            userBehaviorPV.pv = 0;
            statsStore.userBehaviors.put(Integer.toString(behaviorType),
                    userBehaviorPV);
        }

        // 更新出现次数
        userBehaviorPV.pv++;

        // 并不需要进行全局存储的更新，因为是对userBehaviorPV引用的vector对象进行的更新操作，
        // 本身就会自动更新全局存储的数据
    }

    public StatsStore getStatsStore() {
        return statsStore;
    }
}
