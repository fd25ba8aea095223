/*
 * Loads two sets of office preset data, the type list from request "1118" and the data list from
 * request "1119". Each goes through three levels: the in-memory field, JSON stored in SPUtils
 * under "office_data", and the network. Stored JSON is used only when its saved version equals
 * ConfigStore's current app version, so a version change forces a fetch. A successful fetch
 * replaces the field, hands it to the callback, then saves the JSON and version.
 * getOfficeDtosByCategory filters the data list, loading it first when nothing is held.
 */
package com.bl.aigwsq.account;

import com.bl.app.GwsqApplication;
import com.bl.aigwsq.network.requests.bean.OfficeBean;
import com.bl.aigwsq.network.requests.bean.OfficeDTO;
import com.bl.aigwsq.network.requests.bean.OfficeTypeBean;
import com.bl.aigwsq.utils.GsonUtils;
import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.utils.StringUtil;
import com.bl.aigwsq.net.api.ApiRequest;
import com.bl.aigwsq.net.callback.DataCallback;
import com.bl.aigwsq.net.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 办公预设数据工具类
 */
public class OfficeDataCache {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile OfficeDataCache instance;
    /**
     * Parsed type data; null until it is loaded from storage or the network.
     */
    private OfficeTypeBean officeTypeData;
    private OfficeBean officeData;
    private OfficeDataCache() {}

    public static OfficeDataCache getInstance() {
        if (instance == null) {
            synchronized (OfficeDataCache.class) {
                if (instance == null) {
                    instance = new OfficeDataCache();
                }
            }
        }
        return instance;
    }

    public void loadOfficeTypes(DataCallback<OfficeTypeBean> callback) {
        String currentAppVersion = ConfigStore.getInstance().getAppVersion();
        // A version that was never saved reads as "0", so the first call fetches unless the app
        // version is "0". A mismatch fetches even when officeTypeData is already held.
        Object cachedVersion = SPUtils.get("office_data", "OfficeTypeV", "0");
        if (!cachedVersion.equals(currentAppVersion)) {
            fetchOfficeTypes(callback);
        } else {
            if (officeTypeData == null) {
                String cachedData = (String) SPUtils.get("office_data", "OfficeTypeValue", "");
                if (!StringUtil.isEmpty(cachedData)) {
                    officeTypeData = GsonUtils.jsonToBean(cachedData, OfficeTypeBean.class);
                    // Stored JSON whose ppts list is null or empty counts as unusable and triggers
                    // a fetch, though officeTypeData has already been set from it.
                    if (officeTypeData.getPpts() == null || officeTypeData.getPpts().isEmpty()) {
                        fetchOfficeTypes(callback);
                    } else {
                        if (callback != null) callback.onSuccess(officeTypeData);
                    }
                } else {
                    fetchOfficeTypes(callback);
                }
            } else {
                // A held object is returned as is and is not refreshed from the network while the
                // version matches.
                if (callback != null) callback.onSuccess(officeTypeData);
            }
        }
    }
    /**
     * The callback gets the parsed object before the raw JSON and version are saved. On failure,
     * onFailed runs and both the field and the stored data keep their earlier values.
     */
    private void fetchOfficeTypes(DataCallback<OfficeTypeBean> callback) {
        ApiRequest.request(GwsqApplication.getInstance(), "1118", "", 0, new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                officeTypeData = GsonUtils.jsonToBean(json, OfficeTypeBean.class);
                if (callback != null){
                    callback.onSuccess(officeTypeData);
                }
                SPUtils.put("office_data", "OfficeTypeValue", json);
                SPUtils.put("office_data", "OfficeTypeV", ConfigStore.getInstance().getAppVersion());
            }
            @Override
            public void onFailed(String error) {
                if (callback != null) callback.onFailed();
            }
        });
    }

    /**
     * 加载办公数据（带缓存检查）
     */
    public void loadOfficeData(DataCallback<OfficeBean> callback) {
        // Same cache rules as loadOfficeTypes, using the OfficeDataV and OfficeDataValue keys.
        String currentAppVersion = ConfigStore.getInstance().getAppVersion();
        Object cachedVersion = SPUtils.get("office_data", "OfficeDataV", "0");
        if (!cachedVersion.equals(currentAppVersion)) {
            fetchOfficeData(callback);
        } else {
            if (officeData == null) {
                String cachedData = (String) SPUtils.get("office_data", "OfficeDataValue", "");
                if (!StringUtil.isEmpty(cachedData)) {
                    officeData = GsonUtils.jsonToBean(cachedData, OfficeBean.class);
                    if (officeData.getPpts() == null || officeData.getPpts().isEmpty()) {
                        fetchOfficeData(callback);
                    } else {
                        if (callback != null) callback.onSuccess(officeData);
                    }
                } else {
                    fetchOfficeData(callback);
                }
            } else {
                if (callback != null) callback.onSuccess(officeData);
            }
        }
    }

    /**
     * Mirrors fetchOfficeTypes for request "1119" and the data keys.
     */
    private void fetchOfficeData(DataCallback<OfficeBean> callback) {
        ApiRequest.request(GwsqApplication.getInstance(), "1119", "", 0, new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                officeData = GsonUtils.jsonToBean(json, OfficeBean.class);
                if (callback != null) {
                    callback.onSuccess(officeData);
                }
                SPUtils.put("office_data", "OfficeDataValue", json);
                SPUtils.put("office_data", "OfficeDataV", ConfigStore.getInstance().getAppVersion());
            }
            @Override
            public void onFailed(String errMsg) {
                if (callback != null) callback.onFailed();
            }
        });
    }

    /**
     * 根据类型获取办公数据
     * The returned list is complete only when the data is held; callback gets the complete list.
     */
    public List<OfficeDTO> getOfficeDtosByCategory(String cateid, DataCallback<List<OfficeDTO>> callback) {
        // Matches are taken from ppts first and then from words, each in list order, and cateid
        // must be non-null because equals is called on it. Example: ppts with ids A, B and words
        // with A give [ppt A, word A] for "A".
        List<OfficeDTO> filtered = new ArrayList<>();
        if (officeData != null) {
            for (OfficeDTO dto : officeData.getPpts()) {
                if (cateid.equals(dto.getCateid())) {
                    filtered.add(dto);
                }
            }
            for (OfficeDTO dto : officeData.getWords()) {
                if (cateid.equals(dto.getCateid())) {
                    filtered.add(dto);
                }
            }
            // With data held, callback runs before the method returns and gets the same list
            // object that is returned.
            if (callback != null) callback.onSuccess(filtered);
        } else {
            // With no data held, entries are added when the data has loaded, which may be after
            // the method has returned; the list then goes to callback.
            loadOfficeData(new DataCallback<OfficeBean>() {
                @Override
                public void onSuccess(OfficeBean data) {
                    // Reads the field, which fetchOfficeData or the stored-JSON path has set
                    // before onSuccess is called, rather than the data argument.
                    for (OfficeDTO dto : officeData.getPpts()) {
                        if (cateid.equals(dto.getCateid())) {
                            filtered.add(dto);
                        }
                    }
                    for (OfficeDTO dto : officeData.getWords()) {
                        if (cateid.equals(dto.getCateid())) {
                            filtered.add(dto);
                        }
                    }
                    if (callback != null) callback.onSuccess(filtered);
                }
                @Override
                public void onFailed() {
                    // On load failure the returned list stays empty and only onFailed reaches the
                    // caller.
                    if (callback != null) callback.onFailed();
                }
            });
        }
        return filtered;
    }
}
