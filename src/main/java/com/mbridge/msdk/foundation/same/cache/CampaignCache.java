/*
 * Holds process-wide, in-memory caches for campaign data, all as static fields with no instance
 * state. Per-ad-type stores keep a list of campaign records for each unit id. addCampaign fills
 * these lists, capped at 20, and getCampaignIdsJson serializes them, with getCampaignMapByType
 * resolving a type string to its store. campaignMap tracks campaign ids and timing per request id
 * and unit id through recordCampaign, getCampaignMap and removeCampaign. valueMap is a two-level
 * string store for putValue, getValue and removeValue, and idQueues holds bounded
 * first-in-first-out id queues for addIdWithLimit, getFirstId and removeFirstId. These three
 * concurrent maps start null and are created lazily by their writers.
 */
package com.mbridge.msdk.foundation.same.cache;

import strings.pool.StringPool;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.db.CampaignDbHelper;
import com.mbridge.msdk.foundation.db.DatabaseConfig;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignTrack;
import com.mbridge.msdk.foundation.entity.CacheResult;
import com.mbridge.msdk.foundation.same.data.CampaignRecord;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.StringUtils;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CampaignCache {

    private static final String TAG = "b";

    /**
     * Per-type stores keyed by unit id; they are plain HashMaps exposed as public statics, so code
     * outside this class can read and change them directly.
     */
    public static Map<String, List<CampaignRecord>> nativeCampaigns = new HashMap<>();
    public static Map<String, List<CampaignRecord>> rewardCampaigns = new HashMap<>();
    public static Map<String, List<CampaignRecord>> interactiveCampaigns = new HashMap<>();
    public static Map<String, List<CampaignRecord>> fallbackCampaigns = new HashMap<>();
    public static Map<String, List<CampaignRecord>> miscCampaigns = new HashMap<>();
    public static Map<String, Long> timestamps = new HashMap<>();
    public static Map<String, List<CampaignRecord>> otherCampaigns = new HashMap<>();
    public static Map<String, List<CampaignRecord>> h5NativeCampaigns = new HashMap<>();

    public static Map<String, List<CampaignRecord>> bannerCampaigns = new HashMap<>();
    public static Map<String, List<CampaignRecord>> splashCampaigns = new HashMap<>();

    /**
     * Request id, then unit id, maps to a CampaignTrack; null until recordCampaign or the first
     * getCampaignMap call creates it.
     */
    public static ConcurrentHashMap<String, ConcurrentHashMap<String, CampaignTrack>> campaignMap;
    /**
     * Outer key, then inner key, maps to a string value written by putValue; created on the first
     * write.
     */
    public static ConcurrentHashMap<String, ConcurrentHashMap<String, String>> valueMap;
    /**
     * Unit id maps to a queue of ids, oldest at index 0; created on the first addIdWithLimit call.
     */
    public static ConcurrentHashMap<String, CopyOnWriteArrayList<String>> idQueues;

    /**
     * 获取相关的campaignMap
     * When the cache is not yet created, the stored records for the request are cleared first.
     */
    public static ConcurrentHashMap<String, CampaignTrack> getCampaignMap(String requestId) {
        // On the first call the table is created instead of read, so that call returns null: rows
        // for requestId are deleted through the database helper and an empty map is installed. If
        // the helper is null the map stays null, and the next call takes this branch again.
        if (campaignMap == null) {
            CampaignDbHelper dbHelper =
                    CampaignDbHelper.getInstance(DatabaseConfig.getInstance(SdkController.getInstance().getContext()));
            if(dbHelper != null){
                dbHelper.delete(requestId, "");
                campaignMap = new ConcurrentHashMap<>();
            }
        } else {
            // Later calls only look up, and a request id with no tracks yields null, just like the
            // first call.
            if(campaignMap.containsKey(requestId)){
                return campaignMap.get(requestId);
            }
            return null;
        }
        return null;
    }

    /**
     * 根据 unitId 和 adType 获取相关的记录
     */
    public static String getCampaignIdsJson(String unitId, String adType) {
        // This local shadows the static campaignMap field, so the lookups below never touch the
        // request-track table.
        Map<String, List<CampaignRecord>> campaignMap = null;
        JSONArray jsonArray = new JSONArray();
        // With no ad type, the unit id is probed in a fixed order and the first store that
        // contains it wins; otherCampaigns is not probed. For example, a unit id present in both
        // the reward and banner stores resolves to rewardCampaigns.
        if(TextUtils.isEmpty(adType)){
            if(nativeCampaigns.containsKey(unitId)){
                campaignMap = nativeCampaigns;
            } else if(rewardCampaigns.containsKey(unitId)){
                campaignMap = rewardCampaigns;
            } else if(interactiveCampaigns.containsKey(unitId)){
                campaignMap = interactiveCampaigns;
            } else if(fallbackCampaigns.containsKey(unitId)){
                campaignMap = fallbackCampaigns;
            } else if(miscCampaigns.containsKey(unitId)){
                campaignMap = miscCampaigns;
            } else if(bannerCampaigns.containsKey(unitId)){
                campaignMap = bannerCampaigns;
            } else if(splashCampaigns.containsKey(unitId)){
                campaignMap = splashCampaigns;
            } else if(h5NativeCampaigns.containsKey(unitId)){
                campaignMap = h5NativeCampaigns;
            }
        } else {
            campaignMap = getCampaignMapByType(adType);
        }
        try {
            // Each record becomes one object keyed "2" for the campaign id and "1" for the
            // request-id notice. With no store, an empty unit id or no records, the result is an
            // empty array, "[]".
            if (campaignMap != null && StringUtils.isNotEmpty(unitId)) {
                if (campaignMap.containsKey(unitId)) {
                    List<CampaignRecord> records = campaignMap.get(unitId);
                    if (records != null && records.size() > 0) {
                        for (int i = 0; i < records.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("2", records.get(i).getCampaignId());
                            jsonObject.put("1", records.get(i).getRequestIdNotice());
                            jsonArray.put(jsonObject);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Appends a record for the campaign to the unit's list in the store for adType. It returns
     * without change for a null campaign, an unknown type or an empty campaign id.
     */
    public static void addCampaign(String unitId, CampaignEx campaign, String adType) {
        Map<String, List<CampaignRecord>> campaignMap = null;
        campaignMap = getCampaignMapByType(adType);

        if (campaign == null) {
            return;
        }
        if (campaignMap == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(campaign.getId())) {
                return;
            }
            CampaignRecord record = new CampaignRecord(campaign.getId(), campaign.getRequestIdNotice());

            if (campaignMap.containsKey(unitId)) {
                List<CampaignRecord> list = campaignMap.get(unitId);
                // Cap of 20: when the list is full, its oldest entry at index 0 is dropped before
                // the append. A list of 20 therefore stays at 20 and keeps the newest records.
                if (list != null && list.size() == 20) {
                    list.remove(0);
                }
                if (list != null) {
                    list.add(record);
                }

            } else {
                // The first record for a unit creates that unit's list.
                List<CampaignRecord> list = new ArrayList<>();
                list.add(record);

                campaignMap.put(unitId, list);
            }
        } catch (Throwable e) {
            LogUtil.error(TAG, e.getMessage(), e);
        }

    }

    /**
     * Appends id to the unit's queue, then drops the oldest ids until at most limit remain; an
     * empty id or unit id is ignored.
     */
    public static void addIdWithLimit(String unitId, String id, int limit) {
        if(TextUtils.isEmpty(id)) {
            return;
        }

        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        if (idQueues == null) {
            idQueues = new ConcurrentHashMap<>();
        }
        try {
            CopyOnWriteArrayList<String> queue = null;
            if(idQueues.containsKey(unitId)) {
                queue = idQueues.get(unitId);
                queue.add(id);
            } else {
                queue = new CopyOnWriteArrayList<>();
                queue.add(id);
                idQueues.put(unitId, queue);
            }
            // trim the queue down to the limit
            int removeIndex = queue.size() - limit;
            // For example, with limit 3 and three ids already queued, the size after the append is
            // 4, removeIndex is 1, and the oldest id is removed. When removeIndex is 0 or less,
            // nothing is removed.
            if (removeIndex >= 0) {
                for (int i = 0; i < removeIndex; i++) {
                    queue.remove(0);
                }
            }
        } catch (Exception e) {
            LogUtil.debug(TAG, e.getMessage());
        }
    }

    /**
     * Stores value under unitId and key. An empty unit id, key or value is ignored, so an empty
     * value can never overwrite an existing entry.
     */
    public static void putValue(String unitId, String key, String value) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            if (valueMap == null) {
                valueMap = new ConcurrentHashMap<>();
            }
            if (valueMap.containsKey(unitId)) {
                Map map = valueMap.get(unitId);
                if (map == null) {
                    map = new ConcurrentHashMap();
                    valueMap.put(unitId, (ConcurrentHashMap<String, String>) map);
                }
                map.put(key, value);
            } else {
                Map m = new ConcurrentHashMap();
                m.put(key, value);
                valueMap.put(unitId, (ConcurrentHashMap<String, String>) m);
            }
        } catch (Exception e) {
            LogUtil.debug(TAG, e.getMessage());
        }
    }

    /**
     * Records that campaignId was served for requestId and unitId, creating the request and unit
     * entries as needed. For an existing track, the three timing values are overwritten with this
     * call's values and the id is appended, so the track keeps every id but only the latest
     * timing.
     */
    public static void recordCampaign(String requestId, String unitId, String campaignId,
                                      long innerSendTime, long innerCurrentTimeMillis,
                                      long sendReqTime) {
        if (campaignMap == null) {
            campaignMap = new ConcurrentHashMap<>();
        }

        try {
            if (campaignMap.containsKey(requestId)) {
                ConcurrentHashMap<String, CampaignTrack> trackConcurrentHashMap =
                        campaignMap.get(requestId);
                if (trackConcurrentHashMap != null) {
                    CampaignTrack track = trackConcurrentHashMap.get(unitId);
                    if (track == null) {
                        track = new CampaignTrack();
                        List<String> campaignIds = new ArrayList<>();
                        campaignIds.add(campaignId);
                        track.setCampaignIds(campaignIds);
                        track.setInnerSendTime(innerSendTime);
                        track.setInnerCurrentTimeMillis(innerCurrentTimeMillis);
                        track.setSendReqTime(sendReqTime);
                        trackConcurrentHashMap.put(unitId, track);
                    } else {
                        // A track whose id list is null is left untouched, timing included.
                        if (track.getCampaignIds() != null) {
                            track.setInnerSendTime(innerSendTime);
                            track.setInnerCurrentTimeMillis(innerCurrentTimeMillis);
                            track.setSendReqTime(sendReqTime);
                            track.getCampaignIds().add(campaignId);
                        }
                    }
                }
            } else {
                List<String> campaignIds = new ArrayList<>();
                campaignIds.add(campaignId);
                ConcurrentHashMap<String, CampaignTrack> trackConcurrentHashMap =
                        new ConcurrentHashMap<>();

                CampaignTrack track = new CampaignTrack();
                track.setCampaignIds(campaignIds);
                track.setInnerSendTime(innerSendTime);
                track.setInnerCurrentTimeMillis(innerCurrentTimeMillis);
                track.setSendReqTime(sendReqTime);
                trackConcurrentHashMap.put(unitId, track);

                campaignMap.put(requestId, trackConcurrentHashMap);
            }
        } catch (Throwable e) {
            LogUtil.error(TAG, e.getMessage());
        }
    }

    /**
     * Looks up a value stored by putValue. On a hit the result gets status 1 and the value;
     * otherwise the newly constructed CacheResult is returned unchanged.
     */
    public static CacheResult getValue(String unitId, String key) {
        CacheResult result = new CacheResult();
        if (TextUtils.isEmpty(unitId)) {
            return result;
        }
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        try {
            if (valueMap != null) {
                if (valueMap.containsKey(unitId)) {
                    Map map = valueMap.get(unitId);
                    if (map != null && map.containsKey(key)) {
                        result.setStatus(1);
                        result.setValue((String) map.get(key));
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.debug(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Peeks at the oldest queued id for the unit without removing it, and returns an empty string
     * when nothing is queued. Pair it with removeFirstId to consume the id.
     */
    public static String getFirstId(String unitId) {
        String result = "";
        if (TextUtils.isEmpty(unitId)) {
            return result;
        }
        if (idQueues != null) {
            if (idQueues.containsKey(unitId)) {
                CopyOnWriteArrayList<String> queue = idQueues.get(unitId);
                if (queue != null && queue.size() > 0) {
                    result = queue.get(0);
                }
            }
        }
        return result;
    }

    /**
     * Drops the oldest id; does nothing when the queue is missing or empty.
     */
    public static void removeFirstId(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        if (idQueues != null) {
            if (idQueues.containsKey(unitId)) {
                CopyOnWriteArrayList<String> queue = idQueues.get(unitId);
                if (queue != null && queue.size() > 0) {
                    queue.remove(0);
                }
            }
        }
    }

    /**
     * An empty unitId drops every track for the request. Otherwise only that unit's track is
     * removed, and the request entry stays even if it becomes empty.
     */
    public static void removeCampaign(String requestId, String unitId) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        if (campaignMap != null) {
            if (campaignMap.containsKey(requestId)) {
                if(TextUtils.isEmpty(unitId)){
                    campaignMap.remove(requestId);
                } else {
                    ConcurrentHashMap<String, CampaignTrack> trackConcurrentHashMap =
                            campaignMap.get(requestId);
                    if (trackConcurrentHashMap != null) {
                        if (trackConcurrentHashMap.containsKey(unitId)) {
                            trackConcurrentHashMap.remove(unitId);
                        }
                    }
                }
            }
        }
    }

    // maps an ad type to its per-unit record store, null for unknown types
    private static Map<String, List<CampaignRecord>> getCampaignMapByType(String adType) {
        Map<String, List<CampaignRecord>> campaignMap;
        // Cases match exact, case-sensitive strings. Any other value falls through to a comparison
        // with StringPool.otherAdType, which selects miscCampaigns.
        switch (adType) {
            case "reward":
                campaignMap = rewardCampaigns;
                break;
            case "native":
                campaignMap = nativeCampaigns;
                break;
            case "interactive":
                campaignMap = interactiveCampaigns;
                break;
            case "banner":
                campaignMap = bannerCampaigns;
                break;
            case "splash":
                campaignMap = splashCampaigns;
                break;
            case "h5_native":
                campaignMap = h5NativeCampaigns;
                break;
            default:
                if (adType.equals(StringPool.otherAdType)) {
                    campaignMap = miscCampaigns;
                } else {
                    campaignMap = null;
                }
                break;
        }
        return campaignMap;
    }

    /**
     * Despite its parameter names, this removes the inner key (second argument) from the valueMap
     * entry under the outer key (first argument), matching putValue's unitId and key.
     */
    public static void removeValue(String requestId, String unitId) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        try {
            if (valueMap != null) {
                if (valueMap.containsKey(requestId)) {
                    Map map = valueMap.get(requestId);
                    if (map != null) {
                        if (map.containsKey(unitId)) {
                            map.remove(unitId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.debug(TAG, e.getMessage());
        }
    }
}
