// Part of the stand-in for the app's HTTP API server: what the server keeps about people (profiles, follows, blocks).
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Each user's profile details (self-description, profession and the other picked options), album, voice
 * introduction and privacy switches; who follows whom (friends are those who follow each other) and who blocked
 * whom; the reports and feedback received; the profession list and the voice introduction's template texts.
 */
public final class PeopleStore {

    private final Map<String, Map<String, Object>> details = new LinkedHashMap<>();
    private final Map<String, List<String>> photos = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> voices = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> privacy = new LinkedHashMap<>();
    /** Whom each user follows, oldest first. */
    private final Map<String, Set<String>> follows = new LinkedHashMap<>();
    private final Map<String, Set<String>> blocks = new LinkedHashMap<>();
    /** Every report: {reporter, objectId, objectType, reason, text, images, from}. */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** Every feedback: {uid, fid, text, images}. */
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    /** Professions with their sub-professions, in the order the list shows them. */
    private final Map<String, List<String>> professions = new LinkedHashMap<>();
    private final List<String> voiceTemplates = new ArrayList<>();

    PeopleStore() {
        addProfession("IT/互联网", "程序员", "产品经理", "设计师");
        addProfession("教育", "教师", "培训师");
        addProfession("医疗", "医生", "护士");
        addProfession("学生", "大学生", "研究生");
        voiceTemplates.add("你好，很高兴认识你。我喜欢旅行和音乐，周末常去爬山，希望能在这里遇到聊得来的你。");
    }

    public synchronized void addProfession(String name, String... subProfessions) {
        professions.put(name, List.of(subProfessions));
    }

    /** {"list": [{name, subList: [{name}]}]}. */
    public synchronized Map<String, Object> professionList() {
        List<Object> list = new ArrayList<>();
        professions.forEach((name, subs) -> {
            List<Object> subList = new ArrayList<>();
            for (String sub : subs) {
                subList.add(Map.of("name", sub));
            }
            list.add(Map.of("name", name, "subList", subList));
        });
        return Map.of("list", list);
    }

    /** True when [profession] is a sub-profession of the list. */
    public synchronized boolean isProfession(String profession) {
        return professions.values().stream().anyMatch(subs -> subs.contains(profession));
    }

    public synchronized void addVoiceTemplate(String text) {
        voiceTemplates.add(0, text);
    }

    /** The newest template text to read aloud. */
    public synchronized String voiceTemplate() {
        return voiceTemplates.get(0);
    }

    /** Sets one profile detail; a snake_case key (as some of the app's pickers send it) is kept in camelCase. */
    public synchronized void putDetail(String uid, String key, Object value) {
        StringBuilder camel = new StringBuilder();
        for (String part : key.split("_")) {
            camel.append(camel.length() == 0 ? part : part.substring(0, 1).toUpperCase(Locale.ROOT) + part.substring(1));
        }
        details.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(camel.toString(), value);
    }

    public synchronized Object detail(String uid, String key) {
        return details.getOrDefault(uid, Map.of()).getOrDefault(key, "");
    }

    /** The user as lists and pages show them: the account's user with the self-description. */
    synchronized Map<String, Object> user(Store.Account account) {
        Map<String, Object> user = account.toJson();
        user.put("soliloquy", detail(account.uid, "soliloquy"));
        return user;
    }

    /** The full profile the profile query answers: the user, the details, the album. */
    synchronized Map<String, Object> profile(Store.Account account) {
        Map<String, Object> profile = new LinkedHashMap<>(details.getOrDefault(account.uid, Map.of()));
        profile.put("user", user(account));
        profile.put("birthday", account.birthday);
        profile.put("photos", photos(account.uid));
        return profile;
    }

    public synchronized List<String> photos(String uid) {
        return new ArrayList<>(photos.getOrDefault(uid, List.of()));
    }

    public synchronized void setPhotos(String uid, List<String> album) {
        photos.put(uid, new ArrayList<>(album));
    }

    /** The voice introduction: {voiceUrl, duration, status}; an empty URL when none is recorded. */
    public synchronized Map<String, Object> voice(String uid) {
        Map<String, Object> voice = new LinkedHashMap<>();
        voice.put("voiceUrl", "");
        voice.put("duration", 0);
        voice.put("status", "");
        voice.putAll(voices.getOrDefault(uid, Map.of()));
        return voice;
    }

    public synchronized void setVoice(String uid, String url, int duration) {
        Map<String, Object> voice = new LinkedHashMap<>();
        voice.put("voiceUrl", url);
        voice.put("duration", duration);
        voice.put("status", "success");
        voices.put(uid, voice);
    }

    /** The privacy switches: hideGuardSwitch, hideGenerosityCharmSwitch. */
    public synchronized Map<String, Object> privacy(String uid) {
        return new LinkedHashMap<>(privacy.computeIfAbsent(uid, k -> {
            Map<String, Object> switches = new LinkedHashMap<>();
            switches.put("hideGuardSwitch", false);
            switches.put("hideGenerosityCharmSwitch", false);
            return switches;
        }));
    }

    public synchronized void setPrivacy(String uid, String key, boolean on) {
        privacy(uid);
        privacy.get(uid).put(key, on);
    }

    public synchronized void follow(String uid, String other, boolean follow) {
        Set<String> followed = follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if (follow) {
            followed.add(other);
        } else {
            followed.remove(other);
        }
    }

    public synchronized boolean follows(String uid, String other) {
        return follows.getOrDefault(uid, Set.of()).contains(other);
    }

    /** Whom [uid] follows, newest first. */
    public synchronized List<String> following(String uid) {
        List<String> list = new ArrayList<>(follows.getOrDefault(uid, Set.of()));
        java.util.Collections.reverse(list);
        return list;
    }

    /** Who follows [uid]. */
    public synchronized List<String> fans(String uid) {
        List<String> list = new ArrayList<>();
        follows.forEach((fan, followed) -> {
            if (followed.contains(uid)) {
                list.add(fan);
            }
        });
        return list;
    }

    /** Whom [uid] follows and who follows [uid] back. */
    public synchronized List<String> friends(String uid) {
        List<String> list = following(uid);
        list.removeIf(other -> !follows(other, uid));
        return list;
    }

    /** Blocks (or unblocks) [other] for [uid]; a block also ends the follows between the two. */
    public synchronized void block(String uid, String other, boolean block) {
        Set<String> blocked = blocks.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if (block) {
            blocked.add(other);
            follow(uid, other, false);
            follow(other, uid, false);
        } else {
            blocked.remove(other);
        }
    }

    public synchronized boolean blocks(String uid, String other) {
        return blocks.getOrDefault(uid, Set.of()).contains(other);
    }

    /** The mine page's counters of [uid]: friends, follows and fans. */
    public synchronized Map<String, Object> counters(String uid) {
        Map<String, Object> counters = new LinkedHashMap<>();
        counters.put("friendCount", friends(uid).size());
        counters.put("subscribeCount", following(uid).size());
        counters.put("fansCount", fans(uid).size());
        counters.put("soliloquy", detail(uid, "soliloquy"));
        return counters;
    }
}
