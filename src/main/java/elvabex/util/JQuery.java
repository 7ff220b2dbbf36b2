/*
 * Supplies two pieces of JavaScript as Java strings: the jQuery library, fetched over HTTP and
 * cached, and a fixed word-highlighting script. getSource delegates the download to getUrlSource
 * only while the static cache is still null, so after one successful fetch every later call
 * returns the same text without network access. getHilighter is independent of the cache and does
 * no I/O; it just returns a constant script.
 */
package elvabex.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Download jQuery source code.
 */
public class JQuery {
    /**
     * Plain HTTP address of the minified jQuery file on the public jQuery CDN; getSource passes it
     * to getUrlSource.
     */
    public static final String cdn_jquery = "http://code.jquery.com/jquery-1.11.3.min.js";
    /**
     * Cache for the downloaded script. It stays null until a download succeeds, and null is also
     * the signal that a fetch is still needed.
     */
    private static String jquery_source = null;

    /*
     * Public Methods
     */

    // Returns the jQuery source, downloading it on first use.
    public static String getSource(){
        // The check-then-assign runs without any locking.
        if(jquery_source == null){
            try {
                // On success the field is filled once and reused by every later call.
                jquery_source = getUrlSource(cdn_jquery);
            } catch(Exception e){
                // The error is only logged, so the field stays null, this call returns null, and
                // the next call tries the download again.
                LogUtil.error("JQuery.getSource()", e);
            }
        }
        // Returns either the cached text or null if no download has succeeded yet.
        return jquery_source;
    }

    // Downloads and returns the source code of any URL given.
    public static String getUrlSource(String url) throws IOException {
        // Any URL string is accepted; a malformed one makes the URL constructor throw, which
        // propagates to the caller through the declared IOException.
        URL yahoo = new URL(url);
        URLConnection yc = yahoo.openConnection();
        // The response body is always decoded as UTF-8, whatever charset the server reports.
        BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream(), "UTF-8"));
        StringBuilder builder = new StringBuilder();
        String inputLine;

        // readLine strips line terminators, so the lines are appended directly after one another;
        // for example "a\nb" comes back as "ab".
        while((inputLine = in.readLine()) != null){
            builder.append(inputLine);
        }

        // The reader is closed only when the loop finishes normally; an exception while reading
        // leaves this line unreached.
        in.close();
        return builder.toString();
    }

    /*
     * Hilitor word highlighting script (plain vanilla Javascript)
     */
    public static String getHilighter(){
        // Builds a constructor Hilitor(id, tag) that targets the element with that id, or the
        // whole body. apply(input) first removes earlier highlights, then turns the words of the
        // input into a case-insensitive alternation regex and walks the DOM. Text nodes with a
        // match are split, and the first match in each node is wrapped in a tag element, EM unless
        // another tag is given. Each distinct lowercased word gets a background color from a cycle
        // of five. setMatchType controls whether the regex is anchored at word boundaries on the
        // left, the right, both or neither.
        return "function Hilitor(id, tag)\n"
            + "{\n"
            + "\n"
            + "  var targetNode = document.getElementById(id) || document.body;\n"
            + "  var hiliteTag = tag || \"EM\";\n"
            + "  var skipTags = new RegExp(\"^(?:\" + hiliteTag + \"|SCRIPT|FORM|SPAN)$\");\n"
            + "  var colors = [\"#ff6\", \"#a0ffff\", \"#9f9\", \"#f99\", \"#f6f\"];\n"
            + "  var wordColor = [];\n"
            + "  var colorIdx = 0;\n"
            + "  var matchRegex = \"\";\n"
            + "  var openLeft = false;\n"
            + "  var openRight = false;\n"
            + "\n"
            + "  // characters to strip from start and end of the input string\n"
            + "  var endCharRegex = new RegExp(\"^[^\\\\\\w]+|[^\\\\\\w]+$\", \"g\");\n"
            + "\n"
            + "  // characters used to break up the input string into words\n"
            + "  var breakCharRegex = new RegExp(\"[^\\\\\\w'-]+\", \"g\");\n"
            + "\n"
            + "  this.setMatchType = function(type)\n"
            + "  {\n"
            + "    switch(type)\n"
            + "    {\n"
            + "      case \"left\":\n"
            + "        this.openLeft = false;\n"
            + "        this.openRight = true;\n"
            + "        break;\n"
            + "\n"
            + "      case \"right\":\n"
            + "        this.openLeft = true;\n"
            + "        this.openRight = false;\n"
            + "        break;\n"
            + "\n"
            + "      case \"open\":\n"
            + "        this.openLeft = this.openRight = true;\n"
            + "        break;\n"
            + "\n"
            + "      default:\n"
            + "        this.openLeft = this.openRight = false;\n"
            + "\n"
            + "    }\n"
            + "  };\n"
            + "\n"
            + "  this.setRegex = function(input)\n"
            + "  {\n"
            + "    input = input.replace(endCharRegex, \"\");\n"
            + "    input = input.replace(breakCharRegex, \"|\");\n"
            + "    input = input.replace(/^\\||\\|$/g, \"\");\n"
            + "    if(input) {\n"
            + "      var re = \"(\" + input + \")\";\n"
            + "      if(!this.openLeft) re = \"\\\\b\" + re;\n"
            + "      if(!this.openRight) re = re + \"\\\\b\";\n"
            + "      matchRegex = new RegExp(re, \"i\");\n"
            + "      return true;\n"
            + "    }\n"
            + "    return false;\n"
            + "  };\n"
            + "\n"
            + "  this.getRegex = function()\n"
            + "  {\n"
            + "    var retval = matchRegex.toString();\n"
            + "    retval = retval.replace(/(^\\/(\\\\b)?|\\(|\\)|(\\\\b)?\\/i$)/g, \"\");\n"
            + "    retval = retval.replace(/\\|/g, \" \");\n"
            + "    return retval;\n"
            + "  };\n"
            + "\n"
            + "  // recursively apply word highlighting\n"
            + "  this.hiliteWords = function(node)\n"
            + "  {\n"
            + "    if(node === undefined || !node) return;\n"
            + "    if(!matchRegex) return;\n"
            + "    if(skipTags.test(node.nodeName)) return;\n"
            + "\n"
            + "    if(node.hasChildNodes()) {\n"
            + "      for(var i=0; i < node.childNodes.length; i++)\n"
            + "        this.hiliteWords(node.childNodes[i]);\n"
            + "    }\n"
            + "    if(node.nodeType == 3) { // NODE_TEXT\n"
            + "      if((nv = node.nodeValue) && (regs = matchRegex.exec(nv))) {\n"
            + "        if(!wordColor[regs[0].toLowerCase()]) {\n"
            + "          wordColor[regs[0].toLowerCase()] = colors[colorIdx++ % colors.length];\n"
            + "        }\n"
            + "\n"
            + "        var match = document.createElement(hiliteTag);\n"
            + "        match.appendChild(document.createTextNode(regs[0]));\n"
            + "        match.style.backgroundColor = wordColor[regs[0].toLowerCase()];\n"
            + "        match.style.fontStyle = \"inherit\";\n"
            + "        match.style.color = \"#000\";\n"
            + "\n"
            + "        var after = node.splitText(regs.index);\n"
            + "        after.nodeValue = after.nodeValue.substring(regs[0].length);\n"
            + "        node.parentNode.insertBefore(match, after);\n"
            + "      }\n"
            + "    };\n"
            + "  };\n"
            + "\n"
            + "  // remove highlighting\n"
            + "  this.remove = function()\n"
            + "  {\n"
            + "    var arr = document.getElementsByTagName(hiliteTag);\n"
            + "    while(arr.length && (el = arr[0])) {\n"
            + "      var parent = el.parentNode;\n"
            + "      parent.replaceChild(el.firstChild, el);\n"
            + "      parent.normalize();\n"
            + "    }\n"
            + "  };\n"
            + "\n"
            + "  // start highlighting at target node\n"
            + "  this.apply = function(input)\n"
            + "  {\n"
            + "    this.remove();\n"
            + "    if(input === undefined || !input) return;\n"
            + "    if(this.setRegex(input)) {\n"
            + "      this.hiliteWords(targetNode);\n"
            + "    }\n"
            + "  };\n"
            + "\n"
            + "}\n";
    }

}
