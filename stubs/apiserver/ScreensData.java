// Part of the stand-in for the app's HTTP API server: the data of the settings, mission, coin, verify and withdraw screens.
package apiserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Map;

/**
 * Per-user data of the single screens (settings switches, on-TV choice, ...), keyed by uid. Kept in the Store.
 */
public final class ScreensData {

    ScreensData() {
        addMission("每日任务", "daily_check_in", "每日签到", "每天签到一次", "+10金币");
        addMission("每日任务", "daily_moment", "发布动态", "发布一条动态", "+20金币");
        addMission("新手任务", "new_profile", "完善资料", "填写完整的个人资料", "+50金币");
        addMission("新手任务", "new_verify", "真人认证", "完成真人认证", "+100金币");
    }

    /** Each user's settings by name (e.g. avMatchOrderDispatch, showOnTV). */
    private final Map<String, Map<String, Object>> settings = new LinkedHashMap<>();

    /** Sets one of the user's settings. */
    public synchronized void putSetting(String uid, String name, Object value) {
        settings.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(name, value);
    }

    /** One of the user's settings, or {@code fallback} when never set. */
    public synchronized Object setting(String uid, String name, Object fallback) {
        Map<String, Object> own = settings.get(uid);
        return own == null || !own.containsKey(name) ? fallback : own.get(name);
    }

    /** Each user's withdrawal accounts by type (ali_pay, wechat, bank): {"type", "account", "name"}. */
    private final Map<String, Map<String, Map<String, Object>>> payAccounts = new LinkedHashMap<>();

    /** Binds (or rebinds) the user's withdrawal account of that type. */
    public synchronized Map<String, Object> bindPayAccount(String uid, String type, String account, String name) {
        Map<String, Object> bound = new LinkedHashMap<>();
        bound.put("type", type);
        bound.put("account", account);
        bound.put("name", name);
        payAccounts.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(type, bound);
        return new LinkedHashMap<>(bound);
    }

    /** The user's withdrawal account of that type, or null when none is bound. */
    public synchronized Map<String, Object> payAccount(String uid, String type) {
        Map<String, Map<String, Object>> own = payAccounts.get(uid);
        return own == null || own.get(type) == null ? null : new LinkedHashMap<>(own.get(type));
    }

    /** The task catalogue: group title to its tasks ({"id", "title", "desc", "reward"}), in order. */
    private final Map<String, List<Map<String, Object>>> missions = new LinkedHashMap<>();
    /** The ids of the tasks each user has finished. */
    private final Map<String, Set<String>> finishedMissions = new LinkedHashMap<>();

    /** Adds a task to a group of the catalogue (the group is made on first use). */
    public synchronized void addMission(String group, String id, String title, String desc, String reward) {
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("id", id);
        task.put("title", title);
        task.put("desc", desc);
        task.put("reward", reward);
        missions.computeIfAbsent(group, k -> new ArrayList<>()).add(task);
    }

    /** Marks the user's task finished. */
    public synchronized void finishMission(String uid, String id) {
        finishedMissions.computeIfAbsent(uid, k -> new HashSet<>()).add(id);
    }

    /** The user's task list: {"list": [{"title", "tasks": [... with "status" todo or done]}]}. */
    public synchronized Map<String, Object> missionList(String uid) {
        Set<String> finished = finishedMissions.getOrDefault(uid, new HashSet<>());
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> group : missions.entrySet()) {
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (Map<String, Object> task : group.getValue()) {
                Map<String, Object> row = new LinkedHashMap<>(task);
                row.put("status", finished.contains(String.valueOf(task.get("id"))) ? "done" : "todo");
                tasks.add(row);
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("title", group.getKey());
            entry.put("tasks", tasks);
            groups.add(entry);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("list", groups);
        return list;
    }
}
