/*
 * Part of the stand-in for the app's servers: it is no generation model. Every text it returns is
 * composed from the user's own input (restated, reordered or listed), never invented.
 */
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Builds the stand-in's answer texts from the request's own words, and cuts them into stream deltas. */
final class TextComposer {
    static final String MARK = "（本地替身服务：以下内容按你的输入整理，非模型生成）\n";
    private static final String NUM = "一二三四五六七八九十";

    private TextComposer() {
    }

    /** The clauses of a text: split at sentence and clause punctuation and line breaks. */
    static List<String> clauses(String text) {
        List<String> out = new ArrayList<>();
        for (String s : text.split("[。！？!?；;，,、\\n]+")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** Sentences with their closing mark kept. */
    static List<String> sentences(String text) {
        List<String> out = new ArrayList<>();
        for (String s : text.split("(?<=[。！？!?；;\\n])")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** A writing need laid out as a titled outline, one section per clause of the need. */
    static String article(String need) {
        List<String> parts = clauses(need);
        String title = parts.get(0).replaceFirst("^(请|帮我)?(写|撰写|起草)(一篇|一份|一个)?(关于)?", "");
        StringBuilder sb = new StringBuilder(MARK).append("《").append(title.isEmpty() ? parts.get(0) : title).append("》\n");
        for (int i = 0; i < parts.size() && i < NUM.length(); i++) {
            sb.append(NUM.charAt(i)).append("、").append(parts.get(i)).append("\n");
            sb.append("本节围绕“").append(parts.get(i)).append("”展开。\n");
        }
        return sb.append("结语：").append(String.join("，", parts)).append("。").toString();
    }

    /**
     * A text rearranged by the rewrite mode: "1" tidies the spacing, "3" sets each sentence on its
     * own numbered line, anything else reverses the order of the sentences.
     */
    static String rewrite(String text, String mode, String tone) {
        List<String> s = sentences(text);
        StringBuilder sb = new StringBuilder(tone.isEmpty() ? "" : "【" + tone + "】");
        if ("1".equals(mode)) {
            return sb.append(text.trim().replaceAll("[ \\t\\u3000]+", " ")).toString();
        }
        if ("3".equals(mode)) {
            for (int i = 0; i < s.size(); i++) {
                sb.append(i + 1).append(". ").append(s.get(i)).append("\n");
            }
            return sb.toString().trim();
        }
        Collections.reverse(s);
        return sb.append(String.join("", s)).toString();
    }

    /** A continuation that sums up the given text from its first and last clause. */
    static String continuation(String text) {
        List<String> parts = clauses(text);
        return "\n\n综上，" + parts.get(0) + (parts.size() > 1 ? "，" + parts.get(parts.size() - 1) : "") + "。";
    }

    static String chat(String message) {
        StringBuilder sb = new StringBuilder(MARK).append("你的问题是：“").append(message).append("”。");
        List<String> parts = clauses(message);
        if (parts.size() > 1) {
            sb.append("\n要点：");
            for (int i = 0; i < parts.size(); i++) {
                sb.append("\n").append(i + 1).append(". ").append(parts.get(i));
            }
        }
        return sb.toString();
    }

    /** The answers of a template form, listed in their order under the template's id. */
    static String form(String promptId, List<String> answers) {
        StringBuilder sb = new StringBuilder(MARK).append("模板").append(promptId).append("，填写内容：");
        for (int i = 0; i < answers.size(); i++) {
            sb.append("\n").append(i + 1).append(". ").append(answers.get(i));
        }
        return sb.toString();
    }

    /** Outline headings: the keywords (at most 10), or else the title. */
    static List<String> outline(String keywords, String title) {
        List<String> out = new ArrayList<>();
        for (String k : keywords.split("[,，、]\\s*")) {
            if (!k.trim().isEmpty() && out.size() < 10) {
                out.add(k.trim());
            }
        }
        if (out.isEmpty()) {
            out.add(title);
        }
        return out;
    }

    static String summary(List<String> c) {
        String s = "本文以“" + at(c, 0) + "”为题，文种为" + at(c, 1) + "，围绕" + at(c, 2) + "展开。";
        return s.length() > 300 ? s.substring(0, 300) : s;
    }

    /** One section: the heading followed by the other conditions (the summary and its settings). */
    static String section(List<String> c) {
        return at(c, 0) + "：" + String.join("；", c.subList(Math.min(1, c.size()), c.size())) + "。";
    }

    static String at(List<String> c, int i) {
        return i < c.size() ? c.get(i) : "";
    }

    /** Deltas of about eight characters; a delta equal to the one before is merged into it. */
    static List<String> chunks(String text) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            int end = text.offsetByCodePoints(i, Math.min(8, text.codePointCount(i, text.length())));
            String piece = text.substring(i, end);
            if (!out.isEmpty() && out.get(out.size() - 1).equals(piece)) {
                out.set(out.size() - 1, piece + piece);
            } else {
                out.add(piece);
            }
            i = end;
        }
        return out;
    }
}
