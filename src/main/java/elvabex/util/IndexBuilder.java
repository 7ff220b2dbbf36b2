/*
 * Writes an index.html page and a sitemap.txt into a date folder, built from the HTML report files
 * in its subfolders. Each subfolder becomes a titled section with one link per .html file, and a
 * table of contents links to the sections. Folder and file names are walked in sorted order
 * through TreeMaps. The stem is put in front of each relative path to form the sitemap lines.
 */
package elvabex.util;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class IndexBuilder {

    public static void build(File dateFolder, String stem) {
        StringBuilder sitemap = new StringBuilder();
        StringBuilder index   = new StringBuilder();
        StringBuilder toc     = new StringBuilder();

        // The stem must end in '/' so it joins cleanly with the folder name; for example,
        // "reports" becomes "reports/".
        if(!stem.endsWith("/"))
            stem = stem + "/";

        LogUtil.highlight("creating index files.");
        LogUtil.info("stem: "+stem);
        LogUtil.info("date folder: "+dateFolder.getAbsolutePath());
        index.append("<html lang=\"en\">\n");
        index.append("<head>\n");
        index.append(EditorUtil.getHeadHTML());
        index.append("<style>\n");
        index.append(".sectionDiv a { text-decoration:none; color:blue; margin:3px;padding:6px;width:280px;display:inline-block;border: 1px dotted #eeeeee; }\n");
        index.append(".sectionDiv a:hover { background-color: yellow; }\n");
        index.append(".toc a { text-decoration:none; color:blue; margin:3px;padding:6px;width:280px;display:inline-block;border: 1px dotted #eeeeee; }\n");
        index.append(".toc a:hover { background-color: yellow; }\n");
        index.append("</style>\n");
        index.append("</head>\n");
        index.append("<body>\n");
        index.append(EditorUtil.getHeaderHTML());
        // #COUNT# and #TOC# are placeholders, filled in after the loop once the file count and
        // table of contents are known.
        index.append("<h1>#COUNT# FREE Cora Lite Reports For You To Learn From!</h1>\n");
        index.append("#TOC#\n");
        int x = 0;

        toc.append("<div class=\"toc\"><h2>Table of Contents</h2>\n");

        // A TreeMap orders the subfolders by name, which listFiles alone does not promise.
        Map<String, File> fileMap = new TreeMap<String, File>();
        for(File f1 : dateFolder.listFiles()) {
            fileMap.put(f1.getName(), f1);
        }

        for(String cityFolder : fileMap.keySet()) {
            File f1 = fileMap.get(cityFolder);
            if(f1.isDirectory()) {
                // The anchor name keeps its leading '#', so the table-of-contents href
                // "index.html##Name" has the fragment "#Name" and matches it. For folder
                // "north_side", the anchor is "#North_side" and the heading is "North Side".
                index.append("<div class=\"sectionDiv\">\n<a name=\"#"+toTitleCase(f1.getName())+"\"></a><h2>")
                        .append(toTitleCase(f1.getName().replaceAll("_", " ")))
                        .append("</h2>\n");
                toc.append("<a class=\"tocLink\" href=\"index.html##"+toTitleCase(f1.getName())+"\">")
                        .append(toTitleCase(f1.getName().replaceAll("_", " ")))
                        .append("</a>");
                Map<String, File> linkMap = new TreeMap<String, File>();
                for(File f2 : f1.listFiles()) {
                    linkMap.put(f2.getName().replaceFirst("\\d+_","").replaceFirst("www.",""), f2);
                }
                for(String linkName : linkMap.keySet()) {
                    File f2 = linkMap.get(linkName);
                    // Only .html files count toward x and appear in the sitemap and section;
                    // "3_best_pizza.html" is shown as "best pizza".
                    if(f2.isFile() && f2.getName().endsWith(".html")) {
                        x++;
                        String url = stem+cityFolder+"/"+f2.getName();
                        String relurl = cityFolder+"/"+f2.getName();
                        sitemap.append(url).append("\n");
                        index.append("<a href=\"").append(relurl).append("\">")
                                .append(f2.getName().replaceFirst("\\d+_","").replaceFirst("www.","").replaceFirst("\\.html", "").replaceAll("_", " "))
                                .append("</a>");
                    }
                }
                index.append("\n</div>\n");
            }
        }

        toc.append("</div>\n");
        index.append(EditorUtil.getFooterHTML());
        index.append("</body>\n");
        index.append("</html>\n");

        File indexFile = new File(dateFolder, "index.html");
        // The placeholders are replaced only here, after every section has been appended.
        FileUtil.saveTextFile(indexFile, index.toString().replaceAll("#COUNT#", ""+x).replaceAll("#TOC#", toc.toString()));

        File sitemapFile = new File(dateFolder, "sitemap.txt");
        FileUtil.saveTextFile(sitemapFile, sitemap.toString());

        LogUtil.info("finished creating index files.");
    }

    /**
     * Uppercases the first character of each whitespace-separated word and joins the words with
     * single spaces, so "north  side" gives "North Side".
     */
    public static String toTitleCase(String givenString) {
        String[] arr = givenString.split("\\s+");
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < arr.length; i++) {
            sb.append(Character.toUpperCase(arr[i].charAt(0)))
            .append(arr[i].substring(1)).append(" ");
        }
        return sb.toString().trim();
    }
}
