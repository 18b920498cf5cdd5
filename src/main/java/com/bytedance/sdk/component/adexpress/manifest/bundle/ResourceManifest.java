/*
 * Reads and writes a JSON manifest that describes a named, versioned bundle: a main entry, a list
 * of resource entries (each with url, md5 and level), optional nested manifests under "engines",
 * and an optional archive with url, md5 and a key/value map. fromJson parses the text and hands it
 * to fromJsonObject, which builds the object and calls itself for each engine. A manifest is only
 * returned when isValid holds. toJson writes the same layout back out, and toJsonString adds the
 * validity check on top of it.
 */
package com.bytedance.sdk.component.adexpress.manifest.bundle;

import android.text.TextUtils;
import android.util.Pair;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceManifest {

    private String name;
    private String version;
    private String main;
    private List<ResourceEntry> resources;
    private ArchiveInfo archive;
    /**
     * Engine manifests keyed by their name in the "engines" object. ConcurrentHashMap rejects null
     * keys and values, so fromJsonObject only puts engines that parsed to a non-null manifest.
     * getEngines hands out this live map.
     */
    private Map<String, ResourceManifest> engines = new ConcurrentHashMap<>();
    
    public static class ArchiveInfo {
        private String url;
        private String md5;
        /**
         * Archive map kept as ordered pairs in the order the JSON object's keys were iterated.
         * Keys are unique because they come from one JSON object.
         */
        private List<Pair<String, String>> map;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public List<Pair<String, String>> getMap() {
            return map;
        }

        public void setMap(List<Pair<String, String>> map) {
            this.map = map;
        }
    }

    public static class ResourceEntry {
        private String url;
        private String md5;
        private int level;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ResourceEntry) {
                if (url != null && url.equals(((ResourceEntry) obj).getUrl())) {
                    if (md5 != null && md5.equals(((ResourceEntry) obj).getMd5())) {
                        return true;
                    }
                }
                return false;
            } else {
                return super.equals(obj);
            }
        }
    }

    /**
     * Returns null for null input, for text that is not a JSON object, and for a manifest that
     * fails isValid.
     */
    public static ResourceManifest fromJson(String jsonString) {
        if (jsonString == null) {
            return null;
        }

        try {
            return fromJsonObject(new JSONObject(jsonString));
        } catch (Exception err) {
        }

        return null;
    }

    public static ResourceManifest fromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // optString yields "" for a missing key, so an absent name, version or main leads to
        // rejection by the isValid check at the end.
        ResourceManifest manifest = new ResourceManifest();
        manifest.setName(jsonObject.optString("name"));
        manifest.setVersion(jsonObject.optString("version"));
        manifest.setMain(jsonObject.optString("main"));
        {
            JSONArray resourceJson = jsonObject.optJSONArray("resources");
            List<ResourceEntry> resources = new ArrayList<>();
            if (resourceJson != null && resourceJson.length() > 0) {
                for (int i = 0; i < resourceJson.length(); ++i) {
                    JSONObject job = resourceJson.optJSONObject(i);
                    ResourceEntry entry = new ResourceEntry();
                    entry.setUrl(job.optString("url"));
                    entry.setMd5(job.optString("md5"));
                    // optInt gives 0 when "level" is absent or not numeric.
                    entry.setLevel(job.optInt("level"));

                    resources.add(entry);
                }
            }
            // The list is set even when "resources" is missing, so a parsed manifest always has a
            // non-null, possibly empty, list.
            manifest.setResources(resources);
        }
        try {
            JSONObject enginesJson = jsonObject.optJSONObject("engines");
            if (enginesJson != null) {
                Iterator<String> itt = enginesJson.keys();
                while(itt.hasNext()) {
                    String key = itt.next();
                    // Each engine passes through the same rules, so an engine lacking name,
                    // version or main is dropped without failing the parent. An exception here
                    // stops the loop but keeps the engines already added.
                    ResourceManifest engineManifest = fromJsonObject(enginesJson.optJSONObject(key));
                    if(engineManifest != null) {
                        manifest.getEngines().put(key, engineManifest);
                    }
                }
            }
        } catch(Exception err) {
            err.getMessage();
        }
        // The archive is attached even without a "map" object, in which case getMap returns null.
        if (jsonObject.has("resources_archive")) {
            JSONObject archiveJsonObject = jsonObject.optJSONObject("resources_archive");
            if (archiveJsonObject != null) {
                ArchiveInfo info = new ArchiveInfo();
                info.setUrl(archiveJsonObject.optString("url"));
                info.setMd5(archiveJsonObject.optString("md5"));

                JSONObject mapObj = archiveJsonObject.optJSONObject("map");
                if(mapObj != null) {
                    Iterator<String> iterator = mapObj.keys();
                    List<Pair<String, String>> map = new ArrayList<>();
                    while (iterator.hasNext()) {
                        String key = (String)iterator.next();
                        // optString turns a non-string value into its string form, so {"a":1}
                        // becomes the pair ("a","1").
                        String value = (String)mapObj.optString(key);
                        map.add(new Pair(key, value));
                    }
                    info.setMap(map);
                }
                manifest.setArchive(info);
            }
        }

        // Validity is checked only after the whole tree is built. For example,
        // {"name":"a","version":"1"} with no "main" yields null.
        return manifest.isValid() ? manifest : null;
    }

    public ArchiveInfo getArchive() {
        return archive;
    }

    /**
     * Writes the manifest without checking isValid. putOpt skips null values, so a null name,
     * version or main is simply omitted. "resources" is always written, possibly as an empty
     * array. Any exception makes the result null.
     */
    public JSONObject toJson() {

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.putOpt("name", getName());
            jsonObject.putOpt("version", getVersion());
            jsonObject.putOpt("main", getMain());
            JSONArray resourceJson = new JSONArray();
            if (getResources() != null) {
                for (ResourceEntry info : getResources()) {
                    JSONObject job = new JSONObject();
                    job.putOpt("url", info.getUrl());
                    job.putOpt("md5", info.getMd5());
                    job.putOpt("level", info.getLevel());
                    resourceJson.put(job);
                }
            }
            jsonObject.putOpt("resources", resourceJson);
            // "engines" is written only if at least one engine is non-null, so an empty map
            // produces no key at all.
            if(!engines.isEmpty()) {
                JSONObject enginesJsonObject = new JSONObject();
                boolean notNull = false;
                for (String key : engines.keySet()) {
                    ResourceManifest engine = engines.get(key);
                    if(engine != null) {
                        enginesJsonObject.put(key, engine.toJson());
                        notNull = true;
                    }
                }
                if(notNull){
                    jsonObject.put("engines", enginesJsonObject);
                }
            }

            ArchiveInfo archiveInfo = getArchive();

            if (archiveInfo != null) {
                JSONObject archiveJsonObject = new JSONObject();
                archiveJsonObject.put("url", archiveInfo.url);
                archiveJsonObject.put("md5", archiveInfo.md5);

                // The "map" object is always written for an archive, empty when the pair list is
                // null. With duplicate pair keys, the later pair overwrites the earlier one.
                JSONObject mapObj = new JSONObject();
                List<Pair<String, String>> map = archiveInfo.getMap();
                if(map != null) {
                    for(Pair<String, String> mapItem : map) {
                        mapObj.put(mapItem.first, mapItem.second);
                    }
                }
                archiveJsonObject.put("map", mapObj);

                jsonObject.putOpt("resources_archive", archiveJsonObject);
            }
            return jsonObject;
        } catch (Throwable e) {

        }

        return null;
    }

    /**
     * Unlike toJson, this refuses to serialize a manifest that fails isValid, returning null
     * instead.
     */
    public String toJsonString() {
        if (!isValid()) {
            return null;
        }
        JSONObject json = toJson();
        if (json != null) {
            return json.toString();
        }
        return null;
    }

    public String getMain() {
        return main;
    }

    /**
     * Created on first access so callers never get null. setResources swaps null for an empty list
     * for the same reason.
     */
    public List<ResourceEntry> getResources() {
        if (resources == null) {
            resources = new ArrayList<>();
        }
        return resources;
    }


    public String getName() {
        return name;
    }

    public Map<String, ResourceManifest> getEngines() {
        return engines;
    }

    public boolean isValid() {
        // TextUtils.isEmpty is true for both null and "", so all three fields must hold at least
        // one character.
        return !TextUtils.isEmpty(getMain()) && !TextUtils.isEmpty(getVersion()) && !TextUtils.isEmpty(getName());
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public void setResources(List<ResourceEntry> resources) {
        if (resources == null) {
            resources = new ArrayList<>();
        }
        this.resources = resources;
    }

    public void setArchive(ArchiveInfo archive) {
        this.archive = archive;
    }
}
