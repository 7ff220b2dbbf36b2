/*
 * Extracts pieces of HTML source with regular expressions rather than a DOM parser. Each public
 * static Pattern field describes one tag, attribute, meta element or link shape, and a matching
 * static parse method runs it over the whole page string. List methods call find() repeatedly and
 * add one capture group per match to a new CopyOnWriteArrayList. Single-value methods keep only
 * the first match, and many of them try a second pattern with the attributes in the reverse order.
 * Text-oriented methods pass each capture through cleanHtml to drop markup and collapse
 * whitespace. updateRegexLimit recompiles most patterns with a configurable wildcard bound, and
 * later calls use the new fields because every method reads the field when it builds its Matcher.
 */
package elvabex.util;

import elvabex.model.FormTag;
import elvabex.model.Image;
import elvabex.model.Link;
import elvabex.model.LinkTag;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The WebPageUtil class is used for parsing webpage contents and extracting various
 * types of tags and contents from the source.
 */
public class WebPageUtil
{
    /**
     * Captures the whole declaration, brackets included, such as "<!DOCTYPE html>". The lazy ".*?"
     * stops at the first ">", and DOTALL lets a declaration split over several lines still match.
     * updateRegexLimit does not recompile this field.
     */
    public static Pattern docTypePattern = Pattern.compile("(<\\!DOCTYPE.*?>)", Pattern.MULTILINE | Pattern.DOTALL
        | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * The content-tag patterns from here to delTagPattern share one shape: the tag name, a lazy
     * wildcard of at most 600 characters for the attributes, then group 1 lazily up to the first
     * matching closing tag. Because the first closing tag ends the match, for
     * "<nav><nav>x</nav></nav>" group 1 is "<nav>x". If no ">" follows within 600 characters, no
     * match starts at that tag.
     */
    public static Pattern abbrTagPattern = Pattern.compile("<abbr.{0,600}?>(.*?)<\\/abbr>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern buttonTagPattern = Pattern.compile("<button.{0,600}?>(.*?)<\\/button>",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern dfnTagPattern = Pattern.compile("<dfn.{0,600}?>(.*?)<\\/dfn>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern dialogTagPattern = Pattern.compile("<dialog.{0,600}?>(.*?)<\\/dialog>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern fieldsetTagPattern = Pattern.compile("<fieldset.{0,600}?>(.*?)<\\/fieldset>",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern figureTagPattern = Pattern.compile("<figure.{0,600}?>(.*?)<\\/figure>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern legendTagPattern = Pattern.compile("<legend.{0,600}?>(.*?)<\\/legend>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern markTagPattern = Pattern.compile("<mark.{0,600}?>(.*?)<\\/mark>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern navTagPattern = Pattern.compile("<nav.{0,600}?>(.*?)<\\/nav>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern templateTagPattern = Pattern.compile("<template.{0,600}?>(.*?)<\\/template>",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Unlike the others, "<q" must be followed by whitespace. Only q elements that carry at least
     * one attribute match, a bare "<q>" is skipped, and a tag name such as "quote" cannot start a
     * match because "u" is not whitespace.
     */
    public static Pattern qTagPattern = Pattern.compile("<q\\s.{0,600}?>(.*?)<\\/q>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern sampTagPattern = Pattern.compile("<samp.{0,600}?>(.*?)<\\/samp>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern captionTagPattern = Pattern.compile("<caption.{0,600}?>(.*?)<\\/caption>",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern delTagPattern = Pattern.compile("<del.{0,600}?>(.*?)<\\/del>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Matches opening tags only. After "<" it requires one to fifty word characters, so closing
     * tags such as "</p>", comments ("<!--") and the doctype ("<!DOCTYPE") never match. Group 1 is
     * the whole tag text, for example "<img src=\"a.png\">", ending at the first ">" found within
     * 600 characters.
     */
    public static Pattern htmlTagPattern = Pattern.compile("(<\\w{1,50}.{0,600}?>)", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * The attribute patterns from here to methodAttrPattern need whitespace right before the name
     * and a double-quoted, non-empty value containing no quote or ">". The leading whitespace
     * keeps "data-type=" from counting as "type=". Single-quoted and unquoted values are not
     * found, and CASE_INSENSITIVE lets "TYPE=" match. Group 1 holds the value without its quotes.
     */
    public static Pattern typeAttrPattern = Pattern.compile("\\stype=\"([^\">]+?)\"", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern idAttrPattern = Pattern.compile("\\sid=\"([^\">]+?)\"", Pattern.MULTILINE | Pattern.DOTALL
        | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern nameAttrPattern = Pattern.compile("\\sname=\"([^\">]+?)\"", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern valueAttrPattern = Pattern.compile("\\svalue=\"([^\">]+?)\"", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern classAttrPattern = Pattern.compile("\\sclass=\"([^\">]+?)\"", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern actionAttrPattern = Pattern.compile("\\saction=\"([^\">]+?)\"", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern methodAttrPattern = Pattern.compile("\\smethod=\"([^\">]+?)\"", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Group 1 holds everything between "<form" and the first ">" within the bound, that is, the
     * attribute text that parseFormTags then searches for id, method and action.
     */
    public static Pattern formTagPattern = Pattern.compile("<form(.{0,600}?)>", Pattern.MULTILINE | Pattern.DOTALL
        | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Group 1 is the same as in formTagPattern, but a match succeeds only when a "</form>" follows
     * somewhere later. The lazy ".*?" stops at the first one, so the next find() resumes after
     * that closing tag.
     */
    public static Pattern formTagContentPattern = Pattern.compile("<form(.{0,600}?)>.*?<\\/form>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Two methods use this pattern. parseHeadTag returns group 1, and cleanHtml replaces the whole
     * head element, contents included, with a space.
     */
    public static Pattern headTagPattern = Pattern.compile("<head.{0,600}?>(.*?)<\\/head>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern bodyTagPattern = Pattern.compile("<body.{0,600}?>(.*?)<\\/body>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Group 1 holds the opening tag's attributes and group 2 the inline body up to the first
     * "</script>". cleanHtml erases whole matches, parseScriptTags keeps group 2, and
     * parseScriptIncludes searches group 1 for a src value. A script written as "<script
     * src=\"a.js\"></script>" yields an empty group 2.
     */
    public static Pattern scriptTagPattern = Pattern.compile("<script(.{0,600}?)>(.*?)<\\/script>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * The patterns from here to footerTagPattern capture the attribute text as group 1, so their
     * parse methods read the inner content from group 2. Changing the groups in one of these
     * expressions means changing the index in its method too.
     */
    public static Pattern addressTagPattern = Pattern.compile("<address(.{0,600}?)>(.*?)<\\/address>",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern figcaptionTagPattern = Pattern.compile("<figcaption(.{0,600}?)>(.*?)<\\/figcaption>",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern mainTagPattern = Pattern.compile("<main(.{0,600}?)>(.*?)<\\/main>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern detailsTagPattern = Pattern.compile("<details(.{0,600}?)>(.*?)<\\/details>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern asideTagPattern = Pattern.compile("<aside(.{0,600}?)>(.*?)<\\/aside>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern headerTagPattern = Pattern.compile("<header(.{0,600}?)>(.*?)<\\/header>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern summaryTagPattern = Pattern.compile("<summary(.{0,600}?)>(.*?)<\\/summary>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern insTagPattern = Pattern.compile("<ins(.{0,600}?)>(.*?)<\\/ins>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern codeTagPattern = Pattern.compile("<code(.{0,600}?)>(.*?)<\\/code>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern divTagPattern = Pattern.compile("<div(.{0,600}?)>(.*?)<\\/div>", Pattern.MULTILINE
            | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern strikeTagPattern = Pattern.compile("<strike(.{0,600}?)>(.*?)<\\/strike>", Pattern.MULTILINE
            | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern subTagPattern = Pattern.compile("<sub(.{0,600}?)>(.*?)<\\/sub>", Pattern.MULTILINE
            | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern footerTagPattern = Pattern.compile("<footer(.{0,600}?)>(.*?)<\\/footer>", Pattern.MULTILINE
            | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Unlike scriptTagPattern, the attribute text here is not a group, so the inner CSS is group
     * 1. cleanHtml uses this pattern to erase style blocks together with their rules.
     */
    public static Pattern styleTagPattern = Pattern.compile("<style.{0,600}?>(.*?)<\\/style>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Group 1 is the text between "<!--" and the first following "-->". With DOTALL, a comment
     * that spans several lines still matches.
     */
    public static Pattern commentPattern = Pattern.compile("<!--(.*?)-->", Pattern.MULTILINE | Pattern.DOTALL
        | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Matches any span from "<" to the nearest ">", whatever lies between, line breaks included.
     * cleanHtml runs it as its generic tag-stripping pass.
     */
    public static Pattern tagPattern = Pattern.compile("<.*?>", Pattern.MULTILINE | Pattern.DOTALL
        | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Matches each run of one or more whitespace characters. With UNICODE_CHARACTER_CLASS, \s also
     * covers Unicode spaces such as the no-break space, so cleanHtml turns any such run into one
     * ASCII space.
     */
    public static Pattern spacePattern = Pattern.compile("\\s+", Pattern.MULTILINE | Pattern.DOTALL
        | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * The wildcard on the opening tag has no upper bound here, while the title text is capped at
     * 2000 characters. A longer title yields no match at that position. updateRegexLimit
     * recompiles this field with the same expression.
     */
    public static Pattern titleTagPattern = Pattern.compile("<title.*?>(.{0,2000}?)<\\/title>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * The heading and inline patterns from here to spanTagPattern cap the captured text at 2000
     * characters. An element whose content runs past that before its closing tag does not match at
     * that start. updateRegexLimit replaces only the 600 bound on the opening tag, not this 2000.
     */
    public static Pattern h1TagPattern = Pattern.compile("<h1.{0,600}?>(.{0,2000}?)<\\/h1>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern h2TagPattern = Pattern.compile("<h2.{0,600}?>(.{0,2000}?)<\\/h2>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern h3TagPattern = Pattern.compile("<h3.{0,600}?>(.{0,2000}?)<\\/h3>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern h4TagPattern = Pattern.compile("<h4.{0,600}?>(.{0,2000}?)<\\/h4>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern h5TagPattern = Pattern.compile("<h5.{0,600}?>(.{0,2000}?)<\\/h5>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern h6TagPattern = Pattern.compile("<h6.{0,600}?>(.{0,2000}?)<\\/h6>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern bTagPattern = Pattern.compile("<b.{0,600}?>(.{0,2000}?)<\\/b>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern strongTagPattern = Pattern.compile("<strong.{0,600}?>(.{0,2000}?)<\\/strong>",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern emTagPattern = Pattern.compile("<em.{0,600}?>(.{0,2000}?)<\\/em>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern uTagPattern = Pattern.compile("<u.{0,600}?>(.{0,2000}?)<\\/u>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern iTagPattern = Pattern.compile("<i.{0,600}?>(.{0,2000}?)<\\/i>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Unlike the heading patterns, the content here is an unbounded lazy ".*?", so it runs to the
     * first "</li>" however far away. The p, article, section, blockquote, cite, label, pre,
     * option and noscript patterns below share this rule.
     */
    public static Pattern liTagPattern = Pattern.compile("<li.{0,600}?>(.*?)<\\/li>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern spanTagPattern = Pattern.compile("<span.{0,600}?>(.{0,2000}?)<\\/span>",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern pTagPattern = Pattern.compile("<p.{0,600}?>(.*?)<\\/p>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern articleTagPattern = Pattern.compile("<article.{0,600}?>(.*?)<\\/article>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern sectionTagPattern = Pattern.compile("<section.{0,600}?>(.*?)<\\/section>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern blockquoteTagPattern = Pattern.compile("<blockquote.{0,600}?>(.*?)<\\/blockquote>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern citeTagPattern = Pattern.compile("<cite.{0,600}?>(.*?)<\\/cite>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern labelTagPattern = Pattern.compile("<label.{0,600}?>(.*?)<\\/label>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern preTagPattern = Pattern.compile("<pre.{0,600}?>(.*?)<\\/pre>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern optionTagPattern = Pattern.compile("<option.{0,600}?>(.*?)<\\/option>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern noscriptTagPattern = Pattern.compile("<noscript.{0,600}?>(.*?)<\\/noscript>",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Group 1 holds the anchor's attribute text, up to 3000 characters. Group 2 holds the link
     * text, up to 600 characters, ending at the first "</a>". parseATags feeds group 1 to the
     * href, rel and type patterns. After updateRegexLimit the configured limit replaces the 600 on
     * the text, while the 3000 on the attributes stays.
     */
    public static Pattern aTagZonesPattern = Pattern.compile("<a(.{0,3000}?)>(.{0,600}?)<\\/a>", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * The opening quote is optional, and the lazy group ends at the first quote, whitespace or
     * ">". Both href="/a" and href=/a class="x" therefore give "/a". Nothing is required before
     * "href", and the first occurrence in the searched text wins.
     */
    public static Pattern hrefPattern = Pattern.compile("href=['\"]?(.*?)['\"\\s>]", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Follows the same rule as hrefPattern: for rel="stylesheet" group 1 is "stylesheet". A quoted
     * multi-word value stops at the first space, so rel="alternate stylesheet" gives "alternate".
     */
    public static Pattern relPattern = Pattern.compile("rel=['\"]?(.*?)['\"\\s>]", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * The meta patterns come in pairs. The first expects name right after "<meta" and content
     * right after name; the second expects the reverse order. The single-value parse methods try
     * pattern 1 and fall back to pattern 2. Only whitespace may separate these parts, so any other
     * attribute between them prevents a match. The value must be double-quoted and non-empty,
     * because [^\"]+ needs at least one character.
     */
    public static Pattern metaDescriptionPattern1 = Pattern.compile(
        "<meta[\\r\\n\\s]+name=\"description\"[\\r\\n\\s]+content=\"([^\"]+)\"", Pattern.MULTILINE | Pattern.DOTALL
            | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaDescriptionPattern2 = Pattern.compile(
        "<meta[\\r\\n\\s]+content=\"([^\"]+)\"[\\r\\n\\s]+name=\"description\"", Pattern.MULTILINE | Pattern.DOTALL
            | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaKeywordsPattern1 = Pattern.compile(
        "<meta[\\r\\n\\s]+name=\"keywords\"[\\r\\n\\s]+content=\"([^\"]+)\"", Pattern.MULTILINE | Pattern.DOTALL
            | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaKeywordsPattern2 = Pattern.compile(
        "<meta[\\r\\n\\s]+content=\"([^\"]+)\"[\\r\\n\\s]+name=\"keywords\"", Pattern.MULTILINE | Pattern.DOTALL
            | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaAuthorPattern1 = Pattern.compile(
        "<meta[\\r\\n\\s]+name=\"author\"[\\r\\n\\s]+content=\"([^\"]+)\"", Pattern.MULTILINE | Pattern.DOTALL
            | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaAuthorPattern2 = Pattern.compile(
        "<meta[\\r\\n\\s]+content=\"([^\"]+)\"[\\r\\n\\s]+name=\"author\"", Pattern.MULTILINE | Pattern.DOTALL
            | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaRobotsPattern1 = Pattern.compile(
        "<meta[\\r\\n\\s]+name=\"robots\"[\\r\\n\\s]+content=\"([^\"]+)\"", Pattern.MULTILINE | Pattern.DOTALL
            | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaRobotsPattern2 = Pattern.compile(
        "<meta[\\r\\n\\s]+content=\"([^\"]+)\"[\\r\\n\\s]+name=\"robots\"", Pattern.MULTILINE | Pattern.DOTALL
            | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * The Open Graph patterns allow other attributes between "<meta" and property through [^>]*?.
     * That part cannot cross a ">", so the search stays inside one meta tag. Content must still
     * follow property with only whitespace between them.
     */
    public static Pattern metaOGTitlePattern1 = Pattern.compile("<meta[\\r\\n\\s]+[^>]*?property=\"og:title\"[\\r\\n\\s]+content=\"([^\"]+)\"",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * In this reversed form, content must come first after "<meta". The other reversed Open Graph
     * patterns below instead let extra attributes come before content.
     */
    public static Pattern metaOGTitlePattern2 = Pattern.compile("<meta[\\r\\n\\s]+content=\"([^\"]+)\"[\\r\\n\\s]+[^>]*?property=\"og:title\"",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaOGTypePattern1 = Pattern.compile("<meta[\\r\\n\\s]+[^>]*?property=\"og:type\"[\\r\\n\\s]+content=\"([^\"]+)\"",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Here [^>]*? lets other attributes precede content, but property must follow content with
     * only whitespace between them.
     */
    public static Pattern metaOGTypePattern2 = Pattern.compile("<meta[\\r\\n\\s]+[^>]*?content=\"([^\"]+)\"[\\r\\n\\s]+property=\"og:type\"",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaOGDescriptionPattern1 = Pattern.compile(
        "<meta[\\r\\n\\s]+[^>]*?property=\"og:description\"[\\r\\n\\s]+content=\"([^\"]+)\"", Pattern.MULTILINE
            | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaOGDescriptionPattern2 = Pattern.compile(
        "<meta[\\r\\n\\s]+[^>]*?content=\"([^\"]+)\"[\\r\\n\\s]+property=\"og:description\"", Pattern.MULTILINE
            | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaOGSiteNamePattern1 = Pattern.compile(
        "<meta[\\r\\n\\s]+[^>]*?property=\"og:site_name\"[\\r\\n\\s]+content=\"([^\"]+)\"", Pattern.MULTILINE
            | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaOGSiteNamePattern2 = Pattern.compile(
        "<meta[\\r\\n\\s]+[^>]*?content=\"([^\"]+)\"[\\r\\n\\s]+property=\"og:site_name\"", Pattern.MULTILINE
            | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaOGImagePattern1 = Pattern.compile("<meta[\\r\\n\\s]+[^>]*?property=\"og:image\"[\\r\\n\\s]+content=\"([^\"]+)\"",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaOGImagePattern2 = Pattern.compile("<meta[\\r\\n\\s]+[^>]*?content=\"([^\"]+)\"[\\r\\n\\s]+property=\"og:image\"",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaOGVideoPattern1 = Pattern.compile("<meta[\\r\\n\\s]+[^>]*?property=\"og:video\"[\\r\\n\\s]+content=\"([^\"]+)\"",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaOGVideoPattern2 = Pattern.compile("<meta[\\r\\n\\s]+[^>]*?content=\"([^\"]+)\"[\\r\\n\\s]+property=\"og:video\"",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * The generator and viewport patterns start at "meta" without the "<", so the word may be
     * preceded by anything. updateRegexLimit recompiles these two pairs with the same expressions
     * and leaves the other meta patterns unchanged.
     */
    public static Pattern metaGeneratorPattern1 = Pattern.compile("meta[\\r\\n\\s]+name=\"generator\"[\\r\\n\\s]+content=\"([^\"]+)\"",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaGeneratorPattern2 = Pattern.compile("meta[\\r\\n\\s]+content=\"([^\"]+)\"[\\r\\n\\s]+name=\"generator\"",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaViewportPattern1 = Pattern.compile("meta[\\r\\n\\s]+name=\"viewport\"[\\r\\n\\s]+content=\"([^\"]+)\"",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaViewportPattern2 = Pattern.compile("meta[\\r\\n\\s]+content=\"([^\"]+)\"[\\r\\n\\s]+name=\"viewport\"",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Group 1 is the literal attribute value "google-site-verification" in whatever case the page
     * uses, not the content token. parseMetaGoogleVerify therefore reports presence rather than
     * the code. Pattern 2 lets other attributes come before name within the same tag.
     */
    public static Pattern metaGoogleVerifyPattern1 = Pattern.compile("<meta[\\r\\n\\s]+name=\"(google-site-verification)\"",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaGoogleVerifyPattern2 = Pattern.compile("<meta[^>]+?name=\"(google-site-verification)\"",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Matches the short form <meta charset="utf-8"> and captures "utf-8". The value must be
     * double-quoted. Pattern 2 also accepts other attributes before charset, again with the quote
     * directly after "charset=".
     */
    public static Pattern metaCharsetPattern1 = Pattern.compile("<meta[\\r\\n\\s]+charset=\"(.*?)\"", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern metaCharsetPattern2 = Pattern.compile("<meta[^>]+?charset=\"(.*?)\"", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * The opening quote is required in this form, and the group ends at the first quote of either
     * kind or at ">". updateRegexLimit recompiles titleAttrPattern and altAttrPattern with the
     * opening quote made optional.
     */
    public static Pattern titleAttrPattern = Pattern.compile("title=['\"](.*?)['\">]", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern altAttrPattern = Pattern.compile("alt=['\"](.*?)['\">]", Pattern.MULTILINE | Pattern.DOTALL
        | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Group 1 is the img tag's attribute text. The lazy .+? grows until "/>" or ">" can follow, so
     * for <img src="a.png" /> it is " src=\"a.png\" ", with the slash left out. At least one
     * character must follow "<img".
     */
    public static Pattern imgTagZonesPattern = Pattern.compile("<img(.+?)\\/?>", Pattern.MULTILINE | Pattern.DOTALL
        | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * This form requires a quote before the value, and for src="a.js" group 1 is "a.js". After
     * updateRegexLimit the quote becomes optional and whitespace also ends the value, the same
     * rule hrefPattern follows.
     */
    public static Pattern srcPattern = Pattern.compile("src=['\"](.*?)['\">]", Pattern.MULTILINE | Pattern.DOTALL
        | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Uses the same zone rule as imgTagZonesPattern. parseLinkTags and parseCssIncludes read href,
     * rel, hreflang and type from group 1.
     */
    public static Pattern linkTagZonesPattern = Pattern.compile("<link(.+?)\\/?>", Pattern.MULTILINE | Pattern.DOTALL
        | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern hreflangAttrPattern = Pattern.compile("hreflang=['\"](.*?)['\">]", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Account handles need a double quote right after the name. "twitter.com/name\"" gives "name",
     * while a longer path such as "twitter.com/name/status" does not match, because "/" is outside
     * the class and the quote must follow. facebookAccountPattern uses the same rule; the page
     * patterns further down need no closing quote.
     */
    public static Pattern twitterAccountPattern = Pattern.compile("twitter\\.com\\/([\\w\\d\\-]{1,500})\"",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern facebookAccountPattern = Pattern.compile("facebook\\.com\\/([\\w\\d\\-]{1,500})\"",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern googlePlusPagePattern = Pattern.compile("plus\\.google\\.com\\/([\\w\\d\\-]{1,500})",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Only addresses under "/u/0/" match, and the name class also admits "+".
     * "plus.google.com/u/0/+Name" therefore yields "+Name".
     */
    public static Pattern googlePlusAccountPattern = Pattern.compile("plus\\.google\\.com\\/u/0\\/([\\+\\w\\d\\-]{1,500})",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern facebookPagesPattern = Pattern.compile("facebook\\.com\\/pages\\/([\\w\\d\\-]{1,500})",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Captures the address after "mailto:" up to a quote, ">" or whitespace, at most 500
     * characters. Query text such as "?subject=Hi" stays part of the capture.
     */
    public static Pattern mailtoPattern = Pattern.compile("mailto:([^\"'>\\s]{1,500})", Pattern.MULTILINE
        | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * The share patterns capture the target that follows the query key, up to whitespace, a double
     * quote or ">". An "&" followed by further parameters therefore stays in the capture.
     */
    public static Pattern facebookSharePattern = Pattern.compile("facebook\\.com\\/sharer\\/sharer\\.php\\?u=([^\\s\">]{1,500})",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern twitterSharePattern = Pattern.compile("twitter\\.com\\/home\\?status=([^\\s\">]{1,500})",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern googlePlusSharePattern = Pattern.compile("plus\\.google\\.com\\/share\\?url=([^\\s\">]{1,500})",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * The LinkedIn and YouTube patterns take everything after the path prefix up to whitespace, a
     * double quote or ">". Further path segments such as "name/about" stay in the capture.
     */
    public static Pattern linkedInCompanyPage = Pattern.compile("linkedin\\.com\\/company\\/([^\\s\">]{1,500})",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern linkedInAccountPattern = Pattern.compile("linkedin\\.com\\/in\\/([^\\s\">]{1,500})",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern youTubeAccountPattern = Pattern.compile("youtube\\.com\\/user\\/([^\\s\">]{1,500})",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    public static Pattern emailPattern = Pattern.compile(
        "([\\w\\d\\-\\._]{1,500}[@][\\w\\d\\-]{1,500}(?:\\.[\\w\\d\\-]{1,500})+)", Pattern.MULTILINE | Pattern.DOTALL
            | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Expects three digits, one or two separators, three digits, one or two separators and four
     * digits. "555-123-4567" matches whole. In "(555) 123-4567" the opening parenthesis lies
     * outside the match while ") " fills the first separator, so the capture is "555) 123-4567".
     * Separators are required, so "5551234567" is not found.
     */
    public static Pattern phonePattern = Pattern.compile("([\\d]{3}[\\s\\.\\-\\)]{1,2}[\\d]{3}[\\s\\.\\-]{1,2}[\\d]{4})",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Serves only as a presence test for the analytics.js script address. hasGoogleAnalytics
     * checks whether it occurs at all.
     */
    public static Pattern googleAnalytics = Pattern.compile("google-analytics\\.com\\/analytics\\.js",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    /**
     * Captures the first path segment after "instagram.com/", with no closing quote needed, so
     * "instagram.com/name/" yields "name".
     */
    public static Pattern instagramPagePattern = Pattern.compile("instagram\\.com\\/([\\w\\d\\-]{1,500})",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    
    public static Pattern tumblrPagePattern = Pattern.compile("([\\w\\d\\-]{1,500})\\.tumblr\\.com",
        Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

    /**
     * Turns a fragment of HTML into plain text. It decodes brackets, blanks entities, erases head,
     * script, style and comment blocks with their contents, blanks the remaining tags and
     * collapses whitespace. For "<p>Hi&nbsp;<b>there</b></p>", the entity and the four tags become
     * spaces, the runs collapse to " Hi there ", and trim returns "Hi there". Null input returns
     * the empty string, never null.
     */
    public static String cleanHtml( String html )
    {
        String result = "";
        if (html != null)
        {
            result = html;
            // The escaped brackets are decoded before any tag removal. An escaped "&lt;b&gt;"
            // therefore becomes a real "<b>" and is stripped by the tag pass below, not kept as
            // text.
            result = result.replaceAll("\\&lt;", "<");
            result = result.replaceAll("\\&gt;", ">");
            // Any other named entity of two to six word characters becomes a space. "&amp;" turns
            // into " ", not "&".
            result = result.replaceAll("\\&\\w{2,6};", " ");
            // Numeric entities such as "&#160;" or "&#x2F;" are also replaced by a space. Their
            // code points are not decoded.
            result = result.replaceAll("\\&\\#\\w{2,6};", " ");
            // Whole head, script, style and comment blocks are removed first, contents included.
            // If the generic tag pass ran first, it would strip only their tags and leave script
            // code or CSS rules in the text.
            result = headTagPattern.matcher(result).replaceAll(" ");
            result = scriptTagPattern.matcher(result).replaceAll(" ");
            result = styleTagPattern.matcher(result).replaceAll(" ");
            result = commentPattern.matcher(result).replaceAll(" ");
            // Each remaining tag becomes a space rather than nothing, so words in adjacent
            // elements such as "<td>a</td><td>b</td>" stay apart as "a b".
            result = tagPattern.matcher(result).replaceAll(" ");
            // The spaces inserted by the earlier passes can pile up. This pass reduces every run
            // to one space before trim removes the ends.
            result = spacePattern.matcher(result).replaceAll(" ");
            result = result.trim();
        }
        return result;
    }
    
    /**
     * Rebuilds the pattern fields, putting the value from PrefsUtil.getRegexWildcardLimit in place
     * of the 600-character wildcard bound on opening tags and the link-text bound in
     * aTagZonesPattern. Fields with no such bound are recompiled with the same or slightly
     * different text. The title, alt, src and hreflang patterns make the opening quote optional,
     * and mailtoPattern stops excluding the single quote. The doctype pattern and most meta
     * patterns are not touched. Parse methods read the fields on every call, so results change
     * from the next call on.
     */
    public static void updateRegexLimit()
    {
        // The Integer is inserted into each expression by string concatenation. With a limit of
        // 100, an opening div tag whose attributes run past 100 characters no longer matches at
        // that position.
        Integer limit = PrefsUtil.getRegexWildcardLimit();
        
        // These seven attribute patterns are recompiled with their original expressions; only the
        // field references change.
        typeAttrPattern = Pattern.compile("\\stype=\"([^\">]+?)\"", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            idAttrPattern = Pattern.compile("\\sid=\"([^\">]+?)\"", Pattern.MULTILINE | Pattern.DOTALL
                | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            nameAttrPattern = Pattern.compile("\\sname=\"([^\">]+?)\"", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            valueAttrPattern = Pattern.compile("\\svalue=\"([^\">]+?)\"", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            classAttrPattern = Pattern.compile("\\sclass=\"([^\">]+?)\"", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            actionAttrPattern = Pattern.compile("\\saction=\"([^\">]+?)\"", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            methodAttrPattern = Pattern.compile("\\smethod=\"([^\">]+?)\"", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            formTagPattern = Pattern.compile("<form(.{0,"+limit+"}?)>", Pattern.MULTILINE | Pattern.DOTALL
                | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            formTagContentPattern = Pattern.compile("<form(.{0,"+limit+"}?)>.*?<\\/form>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            // htmlTagPattern keeps its 50-character bound on the tag name. Only the attribute
            // wildcard follows the limit.
            htmlTagPattern = Pattern.compile("(<\\w{1,50}.{0,"+limit+"}?>)", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            headTagPattern = Pattern.compile("<head.{0,"+limit+"}?>(.*?)<\\/head>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            bodyTagPattern = Pattern.compile("<body.{0,"+limit+"}?>(.*?)<\\/body>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            scriptTagPattern = Pattern.compile("<script(.{0,"+limit+"}?)>(.*?)<\\/script>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
            
            styleTagPattern = Pattern.compile("<style.{0,"+limit+"}?>(.*?)<\\/style>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            addressTagPattern = Pattern.compile("<address(.{0,"+limit+"}?)>(.*?)<\\/address>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            figcaptionTagPattern = Pattern.compile("<figcaption(.{0,"+limit+"}?)>(.*?)<\\/figcaption>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
            
            mainTagPattern = Pattern.compile("<main(.{0,"+limit+"}?)>(.*?)<\\/main>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            detailsTagPattern = Pattern.compile("<details(.{0,"+limit+"}?)>(.*?)<\\/details>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            asideTagPattern = Pattern.compile("<aside(.{0,"+limit+"}?)>(.*?)<\\/aside>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            headerTagPattern = Pattern.compile("<header(.{0,"+limit+"}?)>(.*?)<\\/header>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            summaryTagPattern = Pattern.compile("<summary(.{0,"+limit+"}?)>(.*?)<\\/summary>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            insTagPattern = Pattern.compile("<ins(.{0,"+limit+"}?)>(.*?)<\\/ins>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
            
            codeTagPattern = Pattern.compile("<code(.{0,"+limit+"}?)>(.*?)<\\/code>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
            
            divTagPattern = Pattern.compile("<div(.{0,"+limit+"}?)>(.*?)<\\/div>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
            
            strikeTagPattern = Pattern.compile("<strike(.{0,"+limit+"}?)>(.*?)<\\/strike>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
            
            subTagPattern = Pattern.compile("<sub(.{0,"+limit+"}?)>(.*?)<\\/sub>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
            
            footerTagPattern = Pattern.compile("<footer(.{0,"+limit+"}?)>(.*?)<\\/footer>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            abbrTagPattern = Pattern.compile("<abbr.{0,"+limit+"}?>(.*?)<\\/abbr>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            buttonTagPattern = Pattern.compile("<button.{0,"+limit+"}?>(.*?)<\\/button>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            dfnTagPattern = Pattern.compile("<dfn.{0,"+limit+"}?>(.*?)<\\/dfn>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            dialogTagPattern = Pattern.compile("<dialog.{0,"+limit+"}?>(.*?)<\\/dialog>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            fieldsetTagPattern = Pattern.compile("<fieldset.{0,"+limit+"}?>(.*?)<\\/fieldset>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            figureTagPattern = Pattern.compile("<figure.{0,"+limit+"}?>(.*?)<\\/figure>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            legendTagPattern = Pattern.compile("<legend.{0,"+limit+"}?>(.*?)<\\/legend>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            markTagPattern = Pattern.compile("<mark.{0,"+limit+"}?>(.*?)<\\/mark>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            navTagPattern = Pattern.compile("<nav.{0,"+limit+"}?>(.*?)<\\/nav>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            templateTagPattern = Pattern.compile("<template.{0,"+limit+"}?>(.*?)<\\/template>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            qTagPattern = Pattern.compile("<q\\s.{0,"+limit+"}?>(.*?)<\\/q>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            sampTagPattern = Pattern.compile("<samp.{0,"+limit+"}?>(.*?)<\\/samp>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            captionTagPattern = Pattern.compile("<caption.{0,"+limit+"}?>(.*?)<\\/caption>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            delTagPattern = Pattern.compile("<del.{0,"+limit+"}?>(.*?)<\\/del>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            // commentPattern, tagPattern, spacePattern and titleTagPattern contain no limit and
            // come back with the same expressions.
            commentPattern = Pattern.compile("<!--(.*?)-->", Pattern.MULTILINE | Pattern.DOTALL
                | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            tagPattern = Pattern.compile("<.*?>", Pattern.MULTILINE | Pattern.DOTALL
                | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            spacePattern = Pattern.compile("\\s+", Pattern.MULTILINE | Pattern.DOTALL
                | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            titleTagPattern = Pattern.compile("<title.*?>(.{0,2000}?)<\\/title>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            // The heading and inline patterns take the limit on the opening tag but keep the
            // 2000-character cap on the captured text.
            h1TagPattern = Pattern.compile("<h1.{0,"+limit+"}?>(.{0,2000}?)<\\/h1>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            h2TagPattern = Pattern.compile("<h2.{0,"+limit+"}?>(.{0,2000}?)<\\/h2>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            h3TagPattern = Pattern.compile("<h3.{0,"+limit+"}?>(.{0,2000}?)<\\/h3>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            h4TagPattern = Pattern.compile("<h4.{0,"+limit+"}?>(.{0,2000}?)<\\/h4>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            h5TagPattern = Pattern.compile("<h5.{0,"+limit+"}?>(.{0,2000}?)<\\/h5>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            h6TagPattern = Pattern.compile("<h6.{0,"+limit+"}?>(.{0,2000}?)<\\/h6>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            bTagPattern = Pattern.compile("<b.{0,"+limit+"}?>(.{0,2000}?)<\\/b>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            strongTagPattern = Pattern.compile("<strong.{0,"+limit+"}?>(.{0,2000}?)<\\/strong>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            emTagPattern = Pattern.compile("<em.{0,"+limit+"}?>(.{0,2000}?)<\\/em>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
            
            uTagPattern = Pattern.compile("<u.{0,"+limit+"}?>(.{0,2000}?)<\\/u>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            iTagPattern = Pattern.compile("<i.{0,"+limit+"}?>(.{0,2000}?)<\\/i>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            liTagPattern = Pattern.compile("<li.{0,"+limit+"}?>(.*?)<\\/li>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            spanTagPattern = Pattern.compile("<span.{0,"+limit+"}?>(.{0,2000}?)<\\/span>",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            pTagPattern = Pattern.compile("<p.{0,"+limit+"}?>(.*?)<\\/p>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
            
            articleTagPattern = Pattern.compile("<article.{0,"+limit+"}?>(.*?)<\\/article>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
            
            sectionTagPattern = Pattern.compile("<section.{0,"+limit+"}?>(.*?)<\\/section>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
            
            blockquoteTagPattern = Pattern.compile("<blockquote.{0,"+limit+"}?>(.*?)<\\/blockquote>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
            
            citeTagPattern = Pattern.compile("<cite.{0,"+limit+"}?>(.*?)<\\/cite>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
            
            labelTagPattern = Pattern.compile("<label.{0,"+limit+"}?>(.*?)<\\/label>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
            
            preTagPattern = Pattern.compile("<pre.{0,"+limit+"}?>(.*?)<\\/pre>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
            
            optionTagPattern = Pattern.compile("<option.{0,"+limit+"}?>(.*?)<\\/option>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            noscriptTagPattern = Pattern.compile("<noscript.{0,"+limit+"}?>(.*?)<\\/noscript>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            // The limit bounds group 2, the link text, while the attribute text keeps its
            // 3000-character cap.
            aTagZonesPattern = Pattern.compile("<a(.{0,3000}?)>(.{0,"+limit+"}?)<\\/a>", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            hrefPattern = Pattern.compile("href=['\"]?(.*?)['\"\\s>]", Pattern.MULTILINE | Pattern.DOTALL
                | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            relPattern = Pattern.compile("rel=['\"]?(.*?)['\"\\s>]", Pattern.MULTILINE | Pattern.DOTALL
                | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            // From here on, titleAttrPattern, altAttrPattern and hreflangAttrPattern accept an
            // unquoted value. It still ends only at a quote or ">", so title=Home> gives "Home".
            titleAttrPattern = Pattern.compile("title=['\"]?(.*?)['\">]", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            altAttrPattern = Pattern.compile("alt=['\"]?(.*?)['\">]", Pattern.MULTILINE | Pattern.DOTALL
                | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            imgTagZonesPattern = Pattern.compile("<img(.+?)\\/?>", Pattern.MULTILINE | Pattern.DOTALL
                | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            // Unlike the first srcPattern, the value may now be unquoted and also ends at
            // whitespace, so src=a.js type=x gives "a.js".
            srcPattern = Pattern.compile("src=['\"]?(.*?)['\"\\s>]", Pattern.MULTILINE | Pattern.DOTALL
                | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            linkTagZonesPattern = Pattern.compile("<link(.+?)\\/?>", Pattern.MULTILINE | Pattern.DOTALL
                | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            hreflangAttrPattern = Pattern.compile("hreflang=['\"]?(.*?)['\">]", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            twitterAccountPattern = Pattern.compile("twitter\\.com\\/([\\w\\d\\-]{1,500})\"",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            facebookAccountPattern = Pattern.compile("facebook\\.com\\/([\\w\\d\\-]{1,500})\"",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            googlePlusPagePattern = Pattern.compile("plus\\.google\\.com\\/([\\w\\d\\-]{1,500})",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            googlePlusAccountPattern = Pattern.compile("plus\\.google\\.com\\/u\\/0\\/([\\+\\w\\d\\-]{1,500})",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            facebookPagesPattern = Pattern.compile("facebook\\.com\\/pages\\/([\\w\\d\\-]{1,500})",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            mailtoPattern = Pattern.compile("mailto:([^\">\\s]{1,500})", Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            facebookSharePattern = Pattern.compile("facebook\\.com\\/sharer\\/sharer\\.php\\?u=([^\\s\">]{1,500})",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            twitterSharePattern = Pattern.compile("twitter\\.com\\/home\\?status=([^\\s\">]{1,500})",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            googlePlusSharePattern = Pattern.compile("plus\\.google\\.com\\/share\\?url=([^\\s\">]{1,500})",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            linkedInCompanyPage = Pattern.compile("linkedin\\.com\\/company\\/([^\\s\">]{1,500})",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            linkedInAccountPattern = Pattern.compile("linkedin\\.com\\/in\\/([^\\s\">]{1,500})",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            youTubeAccountPattern = Pattern.compile("youtube\\.com\\/user\\/([^\\s\">]{1,500})",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            // Uses the same character sets as the first emailPattern, listed in a different order.
            emailPattern = Pattern.compile(
                "([\\-\\.\\w\\d_]{1,500}[@][\\-\\w\\d]{1,500}(?:\\.[\\-\\w\\d]{1,500})+)", Pattern.MULTILINE | Pattern.DOTALL
                    | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            phonePattern = Pattern.compile("([\\d]{3}[\\s\\.\\-\\)]{1,2}[\\d]{3}[\\s\\.\\-]{1,2}[\\d]{4})",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);

            googleAnalytics = Pattern.compile("google-analytics\\.com\\/analytics\\.js",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
            
            instagramPagePattern = Pattern.compile("instagram\\.com\\/([\\w\\d\\-]{1,500})",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
            
            tumblrPagePattern = Pattern.compile("([\\w\\d\\-]{1,500})\\.tumblr\\.com",
                Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CHARACTER_CLASS);
    }

    /**
     * Returns every doctype declaration in document order, each with its brackets. Null input
     * gives an empty list rather than null, a rule that every list method here follows.
     */
    public static List<String> parseDocTypeTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = docTypePattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    /**
     * The raw-content methods from here to parseDelTags return group 1 unchanged, so nested markup
     * and entities stay in the strings. The heading and text methods further down pass their
     * captures through cleanHtml instead.
     */
    public static List<String> parseAbbrTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = abbrTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseButtonTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = buttonTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseDfnTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = dfnTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseDialogTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = dialogTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseFieldSetTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = fieldsetTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseFigureTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = figureTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseLegendTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = legendTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseMarkTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = markTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseNavTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = navTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseTemplateTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = templateTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    /**
     * Finds only q elements with at least one attribute, because qTagPattern requires whitespace
     * after the tag name.
     */
    public static List<String> parseQTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = qTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseSampTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = sampTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseCaptionTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = captionTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseDelTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = delTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    /**
     * Returns null when no viewport meta is found or the input is null. The other single-value
     * meta methods return an empty string in that case. The name-first form is tried before
     * content-first, and only the first match counts.
     */
    public static String parseMetaViewport( String html )
    {
        String result = null;
        if (html != null)
        {
            Matcher m = metaViewportPattern1.matcher(html);
            if (m.find())
                result = m.group(1);
            else
            {
                m = metaViewportPattern2.matcher(html);
                if (m.find())
                    result = m.group(1);
            }
        }
        return result;
    }

    /**
     * Collects every id value across all tags in the input, in document order, with duplicates
     * kept. Ids in single quotes or without quotes are not found.
     */
    public static List<String> parseIdAttributes( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = idAttrPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseNameAttributes( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = nameAttrPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseClassAttributes( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = classAttrPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseValueAttributes( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = valueAttrPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    /**
     * Builds one FormTag per opening form tag, even when none of its attributes match. Each
     * attribute pattern runs only inside that tag's attribute text, so an id elsewhere in the
     * form's body is never picked up. Only the first id, method and action found are used.
     */
    public static List<FormTag> parseFormTags( String html )
    {
        List<FormTag> result = new CopyOnWriteArrayList<FormTag>();
        if (html != null)
        {
            Matcher m = formTagPattern.matcher(html);
            while (m.find())
            {
                // The attribute text begins with the whitespace that follows "<form". The leading
                // \s of each attribute pattern needs that whitespace to match the first attribute.
                String zones = m.group(1);
                Matcher m2 = idAttrPattern.matcher(zones);
                Matcher m3 = methodAttrPattern.matcher(zones);
                Matcher m4 = actionAttrPattern.matcher(zones);
                FormTag form = new FormTag();
                if (m2.find())
                    form.setId(m2.group(1));
                if (m3.find())
                    form.setMethod(m3.group(1));
                if (m4.find())
                    form.setAction(m4.group(1));
                result.add(form);
            }
        }
        return result;
    }

    /**
     * Collects group 1 of formTagContentPattern, the attribute text of each opening form tag, but
     * only for forms that have a later closing tag. The body between the tags is consumed by the
     * match but not returned.
     */
    public static List<String> parseFormTagContents( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = formTagContentPattern.matcher(html);
            while (m.find())
            {
                String content = m.group(1);
                result.add(content);
            }
        }
        return result;
    }

    /**
     * Parses link tags like parseLinkTags but keeps only those whose rel, trimmed and compared
     * ignoring case, is exactly "stylesheet". A tag without rel is dropped, and so is
     * rel="alternate stylesheet", which relPattern cuts to "alternate".
     */
    public static List<LinkTag> parseCssIncludes( String html )
    {
        List<LinkTag> result = new CopyOnWriteArrayList<LinkTag>();
        if (html != null)
        {
            Matcher m = linkTagZonesPattern.matcher(html);
            while (m.find())
            {
                String zones = m.group(1);
                Matcher m2 = hrefPattern.matcher(zones);
                Matcher m3 = relPattern.matcher(zones);
                Matcher m4 = hreflangAttrPattern.matcher(zones);
                LinkTag link = new LinkTag();
                if (m2.find())
                    link.setHref(m2.group(1));
                if (m3.find())
                    link.setRel(m3.group(1));
                if (m4.find())
                    link.setHrefLang(m4.group(1));
                // setRel is called above only when relPattern matched. The null check covers the
                // case where it was not called.
                if (link.getRel() != null && link.getRel().trim().equalsIgnoreCase("stylesheet"))
                    result.add(link);
            }
        }
        return result;
    }

    /**
     * Returns the inline body, group 2, of every script element in order. External scripts
     * contribute an empty string, so the list size equals the number of script elements found.
     */
    public static List<String> parseScriptTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = scriptTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(2));
        }
        return result;
    }

    /**
     * Lists every opening tag as written, attributes included, in document order. htmlTagPattern
     * skips closing tags, comments and the doctype.
     */
    public static List<String> parseHTMLTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = htmlTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    /**
     * This method and the ones through parseFooterTags read group 2, because group 1 of their
     * patterns holds the opening tag's attributes. The content is returned raw, without cleanHtml.
     */
    public static List<String> parseAddressTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = addressTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(2));
        }
        return result;
    }

    public static List<String> parseFigcaptionTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = figcaptionTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(2));
        }
        return result;
    }

    public static List<String> parseMainTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = mainTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(2));
        }
        return result;
    }

    public static List<String> parseDetailsTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = detailsTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(2));
        }
        return result;
    }

    public static List<String> parseAsideTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = asideTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(2));
        }
        return result;
    }

    public static List<String> parseHeaderTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = headerTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(2));
        }
        return result;
    }

    public static List<String> parseSummaryTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = summaryTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(2));
        }
        return result;
    }

    public static List<String> parseInsTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = insTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(2));
        }
        return result;
    }

public static List<String> parseCodeTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = codeTagPattern.matcher(html);
            while (m.find())
                result.add(m.group(2));
        }
        return result;
    }

/**
 * A nested div ends the capture early. For "<div><div>a</div>b</div>" the result holds "<div>a",
 * and the remainder "b</div>" contains no "<div", so it is not matched again.
 */
public static List<String> parseDivTags( String html )
{
    List<String> result = new CopyOnWriteArrayList<String>();
    if (html != null)
    {
        Matcher m = divTagPattern.matcher(html);
        while (m.find())
            result.add(m.group(2));
    }
    return result;
}

public static List<String> parseStrikeTags( String html )
{
    List<String> result = new CopyOnWriteArrayList<String>();
    if (html != null)
    {
        Matcher m = strikeTagPattern.matcher(html);
        while (m.find())
            result.add(m.group(2));
    }
    return result;
}

public static List<String> parseSubTags( String html )
{
    List<String> result = new CopyOnWriteArrayList<String>();
    if (html != null)
    {
        Matcher m = subTagPattern.matcher(html);
        while (m.find())
            result.add(m.group(2));
    }
    return result;
}

public static List<String> parseFooterTags( String html )
{
    List<String> result = new CopyOnWriteArrayList<String>();
    if (html != null)
    {
        Matcher m = footerTagPattern.matcher(html);
        while (m.find())
            result.add(m.group(2));
    }
    return result;
}

/**
 * Collects the trimmed src of each script element from its attribute text, skipping scripts whose
 * src is missing or blank. Only scripts with a closing "</script>" are seen, because
 * scriptTagPattern requires one.
 */
public static List<String> parseScriptIncludes( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = scriptTagPattern.matcher(html);
            while (m.find())
            {
                String zone = m.group(1);
                Matcher m2 = srcPattern.matcher(zone);
                if (m2.find())
                {
                    String src = m2.group(1);
                    // Group 1 always takes part when find succeeds, so the blank test does the
                    // filtering: src="" and src=" " are dropped.
                    if (src != null && !src.trim().isEmpty())
                        result.add(src.trim());
                }
            }
        }
        return result;
    }
    
/**
 * Returns each inline style body raw. Attributes such as media are not captured.
 */
public static List<String> parseStyleTags( String html )
{
    List<String> result = new CopyOnWriteArrayList<String>();
    if (html != null)
    {
        Matcher m = styleTagPattern.matcher(html);
        while (m.find())
            result.add(m.group(1));
    }
    return result;
}

    /**
     * Unlike the single-value meta methods, this one collects every match of both forms, so a page
     * with two generator tags yields two entries.
     */
    public static List<String> parseMetaGeneratorTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = metaGeneratorPattern1.matcher(html);
            while (m.find())
                result.add(m.group(1));
            // Pattern 2 starts over from the beginning of the text. Its results follow all pattern
            // 1 results instead of being interleaved in page order.
            m = metaGeneratorPattern2.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    /**
     * Returns true as soon as the analytics.js address occurs anywhere in the text, comments and
     * plain text included. The loop keeps scanning but only sets the same flag again.
     */
    public static boolean hasGoogleAnalytics( String html )
    {
        boolean result = false;
        if (html != null)
        {
            Matcher m = googleAnalytics.matcher(html);
            while (m.find())
                result = true;
        }
        return result;
    }
    
    /**
     * Returns each phone-shaped match as found, separators included, with no normalisation.
     * "555.123.4567" and "555-123-4567" stay distinct strings.
     */
    public static List<String> parseUSPhoneNumbers( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = phonePattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    /**
     * Scans the whole text, markup included. An address in an href, a mailto link or visible text
     * is reported once per occurrence, and duplicates are not removed.
     */
    public static List<String> parseEmailAddresses( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = emailPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseMailToTargets( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = mailtoPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    /**
     * Joins Facebook, Twitter and Google+ share targets in that order. Null input gives an empty
     * list.
     */
    public static List<String> parseSocialShareTargets( String html )
    {
        // Each helper returns a fresh CopyOnWriteArrayList, so addAll on the first result is
        // allowed and changes no shared state.
        List<String> result = parseFacebookShareTargets(html);
        result.addAll(parseTwitterShareTargets(html));
        result.addAll(parseGooglePlusShareTargets(html));
        return result;
    }

    public static List<String> parseFacebookShareTargets( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = facebookSharePattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseTwitterShareTargets( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = twitterSharePattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseGooglePlusShareTargets( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = googlePlusSharePattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseTwitterAccounts( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = twitterAccountPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseFacebookAccounts( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = facebookAccountPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    /**
     * Joins page names in a fixed order: Google+, Facebook pages, LinkedIn companies, Instagram
     * and Tumblr. A name found by two patterns appears twice.
     */
    public static List<String> parseSocialPages( String html )
    {
        List<String> result = parseGooglePlusPages(html);
        result.addAll(parseFacebookPages(html));
        result.addAll(parseLinkedInPages(html));
        result.addAll(parseInstagramPages(html));
        result.addAll(parseTumblrPages(html));
        return result;
    }

    public static List<String> parseInstagramPages( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = instagramPagePattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseTumblrPages( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = tumblrPagePattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }
    
    public static List<String> parseGooglePlusPages( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = googlePlusPagePattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseFacebookPages( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = facebookPagesPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseLinkedInPages( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = linkedInCompanyPage.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseGooglePlusAccounts( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = googlePlusAccountPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }
    
    public static List<String> parseYouTubeAccounts( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = youTubeAccountPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    public static List<String> parseLinkedInAccounts( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = linkedInAccountPattern.matcher(html);
            while (m.find())
                result.add(m.group(1));
        }
        return result;
    }

    /**
     * The order is Facebook, Google+, Twitter, LinkedIn, then YouTube accounts, all appended to
     * the Facebook list.
     */
    public static List<String> parseSocialAccounts( String html )
    {
        List<String> result = parseFacebookAccounts(html);
        result.addAll(parseGooglePlusAccounts(html));
        result.addAll(parseTwitterAccounts(html));
        result.addAll(parseLinkedInAccounts(html));
        result.addAll(parseYouTubeAccounts(html));
        return result;
    }

    /**
     * Returns one LinkTag for every link tag, whatever its rel. Href, rel, hreflang and type each
     * come from the first match inside that tag's attribute text. The type value needs whitespace
     * before its name and double quotes, unlike href and rel.
     */
    public static List<LinkTag> parseLinkTags( String html )
    {
        List<LinkTag> result = new CopyOnWriteArrayList<LinkTag>();
        if (html != null)
        {
            Matcher m = linkTagZonesPattern.matcher(html);
            while (m.find())
            {
                String zones = m.group(1);
                Matcher m2 = hrefPattern.matcher(zones);
                Matcher m3 = relPattern.matcher(zones);
                Matcher m4 = hreflangAttrPattern.matcher(zones);
                Matcher m5 = typeAttrPattern.matcher(zones);
                LinkTag link = new LinkTag();
                if (m2.find())
                    link.setHref(m2.group(1));
                if (m3.find())
                    link.setRel(m3.group(1));
                if (m4.find())
                    link.setHrefLang(m4.group(1));
                if (m5.find())
                    link.setType(m5.group(1));
                result.add(link);
            }
        }
        return result;
    }

    /**
     * Builds one Image per img tag with the first src and alt values found in its attribute text.
     * Unlike parseAltAttributes, the alt text is stored as written, without cleanHtml.
     */
    public static List<Image> parseImageTags( String html )
    {
        List<Image> result = new CopyOnWriteArrayList<Image>();
        if (html != null)
        {
            Matcher m = imgTagZonesPattern.matcher(html);
            while (m.find())
            {
                String zones = m.group(1);
                Matcher m2 = srcPattern.matcher(zones);
                Matcher m3 = altAttrPattern.matcher(zones);
                Image image = new Image();
                if (m2.find())
                    image.setSrc(m2.group(1));
                if (m3.find())
                    image.setAlt(m3.group(1));
                result.add(image);
            }
        }
        return result;
    }

    /**
     * Searches the whole input rather than a single tag. Each value goes through cleanHtml, so
     * entities become spaces and surrounding whitespace is trimmed.
     */
    public static List<String> parseTitleAttributes( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = titleAttrPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parseAltAttributes( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = altAttrPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    /**
     * The meta getters from here to parseMetaAuthor follow one rule. Pattern 1 runs first, pattern
     * 2 runs only if pattern 1 found nothing, and the first match wins. The empty string stands
     * for not found or null input, and the value is returned raw, entities included.
     */
    public static String parseMetaOGVideo( String html )
    {
        String result = "";
        if (html != null)
        {
            Matcher m = metaOGVideoPattern1.matcher(html);
            if (m.find())
                result = m.group(1);
            else
            {
                m = metaOGVideoPattern2.matcher(html);
                if (m.find())
                    result = m.group(1);
            }
        }
        return result;
    }

    public static String parseMetaOGImage( String html )
    {
        String result = "";
        if (html != null)
        {
            Matcher m = metaOGImagePattern1.matcher(html);
            if (m.find())
                result = m.group(1);
            else
            {
                m = metaOGImagePattern2.matcher(html);
                if (m.find())
                    result = m.group(1);
            }
        }
        return result;
    }

    public static String parseMetaOGSiteName( String html )
    {
        String result = "";
        if (html != null)
        {
            Matcher m = metaOGSiteNamePattern1.matcher(html);
            if (m.find())
                result = m.group(1);
            else
            {
                m = metaOGSiteNamePattern2.matcher(html);
                if (m.find())
                    result = m.group(1);
            }
        }
        return result;
    }

    public static String parseMetaOGDescription( String html )
    {
        String result = "";
        if (html != null)
        {
            Matcher m = metaOGDescriptionPattern1.matcher(html);
            if (m.find())
                result = m.group(1);
            else
            {
                m = metaOGDescriptionPattern2.matcher(html);
                if (m.find())
                    result = m.group(1);
            }
        }
        return result;
    }

    public static String parseMetaOGType( String html )
    {
        String result = "";
        if (html != null)
        {
            Matcher m = metaOGTypePattern1.matcher(html);
            if (m.find())
                result = m.group(1);
            else
            {
                m = metaOGTypePattern2.matcher(html);
                if (m.find())
                    result = m.group(1);
            }
        }
        return result;
    }

    public static String parseMetaOGTitle( String html )
    {
        String result = "";
        if (html != null)
        {
            Matcher m = metaOGTitlePattern1.matcher(html);
            if (m.find())
                result = m.group(1);
            else
            {
                m = metaOGTitlePattern2.matcher(html);
                if (m.find())
                    result = m.group(1);
            }
        }
        return result;
    }

    public static String parseMetaRobots( String html )
    {
        String result = "";
        if (html != null)
        {
            Matcher m = metaRobotsPattern1.matcher(html);
            if (m.find())
                result = m.group(1);
            else
            {
                m = metaRobotsPattern2.matcher(html);
                if (m.find())
                    result = m.group(1);
            }
        }
        return result;
    }

    /**
     * Returns "google-site-verification", in the page's case, when such a meta tag exists and ""
     * otherwise, because both patterns capture the name rather than the content.
     */
    public static String parseMetaGoogleVerify( String html )
    {
        String result = "";
        if (html != null)
        {
            Matcher m = metaGoogleVerifyPattern1.matcher(html);
            if (m.find())
                result = m.group(1);
            else
            {
                m = metaGoogleVerifyPattern2.matcher(html);
                if (m.find())
                    result = m.group(1);
            }
        }
        return result;
    }

    /**
     * For <meta charset="utf-8"> this returns "utf-8". Pattern 2 covers tags where other
     * attributes come before charset.
     */
    public static String parseMetaCharset( String html )
    {
        String result = "";
        if (html != null)
        {
            Matcher m = metaCharsetPattern1.matcher(html);
            if (m.find())
                result = m.group(1);
            else
            {
                m = metaCharsetPattern2.matcher(html);
                if (m.find())
                    result = m.group(1);
            }
        }
        return result;
    }

    public static String parseMetaDescription( String html )
    {
        String result = "";
        if (html != null)
        {
            Matcher m = metaDescriptionPattern1.matcher(html);
            if (m.find())
                result = m.group(1);
            else
            {
                m = metaDescriptionPattern2.matcher(html);
                if (m.find())
                    result = m.group(1);
            }
        }
        return result;
    }

    public static String parseMetaKeywords( String html )
    {
        String result = "";
        if (html != null)
        {
            Matcher m = metaKeywordsPattern1.matcher(html);
            if (m.find())
                result = m.group(1);
            else
            {
                m = metaKeywordsPattern2.matcher(html);
                if (m.find())
                    result = m.group(1);
            }
        }
        return result;
    }

    public static String parseMetaAuthor( String html )
    {
        String result = "";
        if (html != null)
        {
            Matcher m = metaAuthorPattern1.matcher(html);
            if (m.find())
                result = m.group(1);
            else
            {
                m = metaAuthorPattern2.matcher(html);
                if (m.find())
                    result = m.group(1);
            }
        }
        return result;
    }

    /**
     * Builds one Link per anchor that has a closing "</a>" within the bounds. The first href in
     * the attribute text becomes the URL and group 2 becomes the text. The text is stored raw, so
     * nested markup such as "<b>Home</b>" stays in it.
     */
    public static List<Link> parseATags( String html )
    {
        List<Link> result = new CopyOnWriteArrayList<Link>();
        if (html != null)
        {
            Matcher m = aTagZonesPattern.matcher(html);
            while (m.find())
            {
                String zones = m.group(1);
                // Group 2 may be empty but never null, because the group always takes part in a
                // match.
                String text = m.group(2);
                Matcher m2 = hrefPattern.matcher(zones);
                Matcher m3 = relPattern.matcher(zones);
                Matcher m4 = typeAttrPattern.matcher(zones);
                Link link = new Link();
                if (m2.find())
                    link.setUrl(m2.group(1));
                if (m3.find())
                    link.setRel(m3.group(1));
                if (m4.find())
                    link.setRel(m4.group(1));
                link.setText(text);
                result.add(link);
            }
        }
        return result;
    }

    /**
     * Only the first title element counts. When none is found, the empty result still passes
     * through cleanHtml, which returns it unchanged, so this method never returns null.
     */
    public static String parseTitleTag( String html )
    {
        String result = "";
        if (html != null)
        {
            Matcher m = titleTagPattern.matcher(html);
            if (m.find())
                result = m.group(1);
        }
        return cleanHtml(result);
    }

    /**
     * The heading and text methods from here to parseNoScriptTags clean each capture through
     * cleanHtml, so "<h1>Hello <em>World</em></h1>" gives "Hello World". An empty heading yields
     * an empty string entry rather than being skipped.
     */
    public static List<String> parseH1Tags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = h1TagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parseH2Tags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = h2TagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parseH3Tags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = h3TagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parseH4Tags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = h4TagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parseH5Tags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = h5TagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parseH6Tags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = h6TagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parseBTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = bTagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }
    
    public static List<String> parseUTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = uTagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parseITags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = iTagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parseEmTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = emTagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parseStrongTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = strongTagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parseSpanTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = spanTagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parseLiTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = liTagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }
    
    public static List<String> parsePTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = pTagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

public static List<String> parseArticleTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = articleTagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }
    
    public static List<String> parseSectionTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = sectionTagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parseBlockquoteTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = blockquoteTagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parseCiteTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = citeTagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parseLabelTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = labelTagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parsePreTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = preTagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parseOptionTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = optionTagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    /**
     * Each comment's inner text is cleaned, so markup kept inside a comment is removed and its
     * whitespace collapsed. An empty comment yields an empty string.
     */
    public static List<String> parseComments( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = commentPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    public static List<String> parseNoScriptTags( String html )
    {
        List<String> result = new CopyOnWriteArrayList<String>();
        if (html != null)
        {
            Matcher m = noscriptTagPattern.matcher(html);
            while (m.find())
                result.add(cleanHtml(m.group(1)));
        }
        return result;
    }

    /**
     * Returns the raw markup between the first body opening tag and the first "</body>", without
     * cleaning. It returns null when there is no match or the input is null.
     */
    public static String parseBodyTag( String html )
    {
        String result = null;
        if (html != null)
        {
            Matcher m = bodyTagPattern.matcher(html);
            if (m.find())
                result = m.group(1);
        }
        return result;
    }

    /**
     * Follows the same contract as parseBodyTag for the head element. headTagPattern is also the
     * pattern cleanHtml uses to erase the head.
     */
    public static String parseHeadTag( String html )
    {
        String result = null;
        if (html != null)
        {
            Matcher m = headTagPattern.matcher(html);
            if (m.find())
                result = m.group(1);
        }
        return result;
    }
}
