// Part of the stand-in for the app's HTTP API server: the moments, topics, likes, comments, greetings and notices.
package apiserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The moments users publish (author, text, images, voice, topics, place), their likes and comments, the topics they
 * are filed under, whom each user greeted, and the like and comment notices of each author.
 */
public final class MomentStore {

    /** One published moment. */
    static final class Moment {
        final String id;
        final String author;
        final String type;
        final String text;
        final List<String> images;
        final String audio;
        final List<String> topicIds;
        final String city;
        final long time;
        /** Who liked it, in order: uid -> when. */
        final Map<String, Long> likes = new LinkedHashMap<>();
        final List<Comment> comments = new ArrayList<>();

        Moment(String id, String author, String type, String text, List<String> images, String audio,
               List<String> topicIds, String city, long time) {
            this.id = id;
            this.author = author;
            this.type = type;
            this.text = text;
            this.images = images;
            this.audio = audio;
            this.topicIds = topicIds;
            this.city = city;
            this.time = time;
        }
    }

    /** One comment; replyTo is the user answered ("" for none). */
    static final class Comment {
        final String id;
        final String uid;
        final String text;
        final String replyTo;
        final long time;

        Comment(String id, String uid, String text, String replyTo, long time) {
            this.id = id;
            this.uid = uid;
            this.text = text;
            this.replyTo = replyTo;
            this.time = time;
        }
    }

    /** A like or a comment on someone's moment, for the moment's author. */
    static final class Notice {
        final String from;
        final String feedId;
        final String text;
        final long time;
        boolean read;

        Notice(String from, String feedId, String text, long time) {
            this.from = from;
            this.feedId = feedId;
            this.text = text;
            this.time = time;
        }
    }

    /** Newest first. */
    private final List<Moment> moments = new ArrayList<>();
    private final Map<String, String> topics = new LinkedHashMap<>();
    private final Map<String, Set<String>> greeted = new LinkedHashMap<>();
    private final Map<String, List<Notice>> likeNotices = new LinkedHashMap<>();
    private final Map<String, List<Notice>> commentNotices = new LinkedHashMap<>();
    private int nextId = 1;

    /** Adds a topic moments can be filed under; returns its id. */
    public synchronized String addTopic(String name) {
        String id = "t" + nextId++;
        topics.put(id, name);
        return id;
    }

    /** The topics whose name holds the word (all of them for an empty word): {id, topicName}. */
    synchronized List<Object> searchTopics(String word) {
        List<Object> found = new ArrayList<>();
        topics.forEach((id, name) -> {
            if (word == null || word.isEmpty() || name.contains(word)) {
                found.add(topic(id));
            }
        });
        return found;
    }

    private Map<String, Object> topic(String id) {
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("id", id);
        topic.put("topicName", topics.get(id));
        return topic;
    }

    /** Records that [caller] greeted [to] from a moment; false when it had already. */
    synchronized boolean greet(String caller, String to) {
        return greeted.computeIfAbsent(caller, k -> new LinkedHashSet<>()).add(to);
    }

    /** Publishes a moment; the topic ids that name no topic are dropped. */
    synchronized Moment add(String author, String type, String text, List<String> images, String audio,
                            List<String> topicIds, String city) {
        List<String> known = new ArrayList<>();
        for (String topicId : topicIds) {
            if (topics.containsKey(topicId)) {
                known.add(topicId);
            }
        }
        Moment moment = new Moment("f" + nextId++, author, type, text, images, audio, known, city, System.currentTimeMillis());
        moments.add(0, moment);
        return moment;
    }

    synchronized Moment moment(String id) {
        for (Moment moment : moments) {
            if (moment.id.equals(id)) {
                return moment;
            }
        }
        return null;
    }

    synchronized void delete(Moment moment) {
        moments.remove(moment);
    }

    /** The moments, newest first: all of them (kind "recommend"), the users [caller] follows ("subscribe"), a city's, a topic's. */
    synchronized List<Moment> feed(String kind, String caller, String key, PeopleStore people) {
        List<Moment> list = new ArrayList<>();
        for (Moment moment : moments) {
            boolean in;
            switch (kind) {
                case "subscribe": in = people.follows(caller, moment.author); break;
                case "city": in = key != null && !key.isEmpty() && key.equals(moment.city); break;
                case "topic": in = moment.topicIds.contains(key); break;
                case "author": in = moment.author.equals(key); break;
                default: in = true;
            }
            if (in) {
                list.add(moment);
            }
        }
        return list;
    }

    /** Likes (true) or unlikes [moment] for [caller]; a new like tells the author. */
    synchronized void like(Moment moment, String caller, boolean like) {
        if (!like) {
            moment.likes.remove(caller);
        } else if (!moment.likes.containsKey(caller)) {
            moment.likes.put(caller, System.currentTimeMillis());
            if (!caller.equals(moment.author)) {
                likeNotices.computeIfAbsent(moment.author, k -> new ArrayList<>())
                        .add(0, new Notice(caller, moment.id, "", System.currentTimeMillis()));
            }
        }
    }

    synchronized Comment comment(Moment moment, String caller, String text, String replyTo) {
        Comment comment = new Comment("c" + nextId++, caller, text, replyTo, System.currentTimeMillis());
        moment.comments.add(comment);
        if (!caller.equals(moment.author)) {
            commentNotices.computeIfAbsent(moment.author, k -> new ArrayList<>())
                    .add(0, new Notice(caller, moment.id, text, System.currentTimeMillis()));
        }
        return comment;
    }

    synchronized Comment findComment(Moment moment, String id) {
        for (Comment comment : moment.comments) {
            if (comment.id.equals(id)) {
                return comment;
            }
        }
        return null;
    }

    synchronized void deleteComment(Moment moment, Comment comment) {
        moment.comments.remove(comment);
    }

    /** The like ("like") or comment notices of [author]'s moments still standing, newest first. */
    synchronized List<Notice> notices(String kind, String author) {
        List<Notice> list = new ArrayList<>();
        for (Notice notice : ("like".equals(kind) ? likeNotices : commentNotices).getOrDefault(author, List.of())) {
            if (moment(notice.feedId) != null) {
                list.add(notice);
            }
        }
        return list;
    }

    /** Marks the notices read (after the author was shown them). */
    synchronized void markRead(List<Notice> notices) {
        for (Notice notice : notices) {
            notice.read = true;
        }
    }

    /** The moment as a feed row's "feed" part, as [caller] sees it. */
    synchronized Map<String, Object> feedJson(Moment moment, String caller) {
        Map<String, Object> feed = new LinkedHashMap<>();
        feed.put("id", moment.id);
        feed.put("type", moment.type);
        feed.put("text", moment.text);
        feed.put("images", new ArrayList<>(moment.images));
        feed.put("audio", moment.audio);
        feed.put("likeCount", moment.likes.size());
        feed.put("commentCount", moment.comments.size());
        feed.put("liked", moment.likes.containsKey(caller));
        feed.put("isOwner", moment.author.equals(caller));
        feed.put("createTimeDes", ago(moment.time));
        feed.put("address", moment.city);
        feed.put("reportTypes", Arrays.asList("色情", "广告", "其他"));
        return feed;
    }

    /** A feed row: the author's user, the moment, its topics, and whether the caller may still greet the author. */
    synchronized Map<String, Object> row(Moment moment, Map<String, Object> user, String caller) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user", user);
        row.put("vipInfo", new LinkedHashMap<>());
        row.put("feed", feedJson(moment, caller));
        List<Object> topicList = new ArrayList<>();
        for (String topicId : moment.topicIds) {
            topicList.add(topic(topicId));
        }
        row.put("topics", topicList);
        row.put("showAccost", !moment.author.equals(caller)
                && !greeted.getOrDefault(caller, Set.of()).contains(moment.author));
        row.put("tag", "");
        return row;
    }

    /** How long ago: "刚刚" within a minute, else minutes, hours or days. */
    static String ago(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes < 1440 ? minutes / 60 + "小时前" : minutes / 1440 + "天前";
    }
}
