/*
 * Writes a static HTML documentation site for the loaded plugins into the cora_plugins folder
 * under pluginDocsOutputDir. The Task walks CoraContext.plugins once, saving each plugin's page as
 * soon as it is built and appending a link to an ordered index list; after the loop it writes the
 * index, the shared stylesheet, a two-frame index.html, an about page and pluginManifest.txt. The
 * pages find each other only by relative file names and the frame name pluginContentFrame, so a
 * rename must be made everywhere it appears. Any exception is logged and passed to
 * handleExceptionState; the network check and the true result follow either way.
 */
package elvabex.tasks;

import elvabex.CoraContext;
import elvabex.CoraPlugin;
import elvabex.CoraTask;
import elvabex.util.FileUtil;
import elvabex.util.LogUtil;
import elvabex.util.NetworkUtil;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import javafx.concurrent.Task;

public class PluginDocsTask {

	private boolean	stopped	= false;

	public void stopTask() {
		stopped = true;
	}

	public Task createWorker() {

		return new CoraTask() {
			@Override
			protected Object call() throws Exception {

				try {

					CoraContext.setLEDYellow();

					this.updateMessage("Documenting Plugins");
					// Progress stays at 0 of 10 for the whole run; only the message changes.
					this.updateProgress(0, 10);

					// folderLink is reused both for the page directory and for the manifest path.
					String folderLink = "cora_plugins";
					String sourceFolderLink = folderLink + "/source";

					// mkdirs also creates missing parents; its result is ignored, so a folder that
					// cannot be created shows up later as a failed save caught below.
					File folder = new File(CoraContext.pluginDocsOutputDir + CoraContext.fileSystemPathSeparator
							+ folderLink);
					if (!folder.exists()) {
						folder.mkdirs();
					}

					LogUtil.debug("Outputting docs to " + folder.getAbsolutePath());

					File sourceFolder = new File(CoraContext.pluginDocsOutputDir + CoraContext.fileSystemPathSeparator
							+ sourceFolderLink);
					if (!sourceFolder.exists()) {
						sourceFolder.mkdirs();
					}

					// These class selectors are matched by the class attributes in the generated
					// pages; the text is saved once as pluginDocs.css beside them.
					StringBuilder css = new StringBuilder();

					css.append(".indexHeading{ font-family: arial; }\n");
					css.append(".pluginList{}\n");
					css.append(".sourceLink{ }\n");
					css.append(".sourceLink:hover{}\n");
					css.append(".plugin{}\n");

					css.append(".pluginFileName{font-family: arial; margin: 0;}\n");
					css.append(".pluginClassName{font-family: arial; margin: 0; color:#006600}\n");
					css.append(".pluginName{font-family: arial; margin: 0;color:#000066;}\n");
					css.append(".pluginDescription{font-size: 14px;font-family: arial; margin: 16px 0 16px 0;}\n");
					css.append(".pluginProperties{ border-collapse: collapse; border:1px solid gray;}\n");

					// Alternate table rows are striped by their position.
					css.append(".pluginProperties tr:nth-child(even) { background-color: #ddddff; }");

					css.append(".pluginProperties tr:nth-child(odd) { background-color: white; }");

					css.append(".pluginPropertyLabel{font-size: 12px; font-family: arial;text-align:right;border-right:1px solid gray;}\n");

					css.append(".pluginPropertyValue{font-size: 12px; font-family: arial;padding-left:10px;}\n");
					css.append(".pluginSource{}\n");

					css.append(".pluginList li{}\n");
					css.append(".pluginList li a{text-decoration:none;font-family:arial;font-size:12px;color:blue;}\n");
					css.append(".indexLink{text-decoration:none;font-family:arial;font-size:12px;color:blue;}\n");

					css.append(".pluginList li a:hover{text-decoration:underline;}\n");

					css.append(".pluginPropertiesHeading{font-family: arial; margin: 0;}\n");
					css.append(".copyright{font-family:arial;font-size:10px;color:black;}\n");
					css.append(".copyright a{text-decoration:none;font-family:arial;font-size:10px;color:black;}\n");

					// Left-frame list: the first link uses target _top to replace the whole
					// frameset, while the about link and every plugin link load into
					// pluginContentFrame.
					StringBuilder index = new StringBuilder();

					index.append("<html>\n");
					index.append("<head>\n");
					index.append("<title>Cora SEO Software Plugin Index</title>\n" + "<link rel=\"stylesheet\" href=\""
							+ "pluginDocs.css" + "\">\n");
					index.append("<meta name=\"description\" content=\"Index of Cora SEO Software Plugins\">");
					index.append("<meta name=\"keywords\" content=\"Cora SEO Software Plugins\">");
					index.append("</head>\n");
					index.append("<body>\n");
					index.append("<h2 class=\"indexHeading\">Cora SEO Software Plugins</h2>\n");
					index.append("<a class=\"indexLink\" target=\"_top\" href=\"https://vendor.example"
							+ "\">Cora SEO Software</a><br/>");
					index.append("<a class=\"indexLink\" target=\"pluginContentFrame\" href=\"aboutCoraSeoSoftware.html"
							+ "\">About Cora SEO Software Plugins</a><br/>");
					index.append("<ol type=\"1\" class=\"pluginList\">\n");

					ConcurrentHashMap<String, Object> compiledCode = new ConcurrentHashMap<String, Object>();
					String manifest = "";

					// Each page is saved before the next plugin is read, so an exception part way
					// through leaves the earlier pages on disk but no index, stylesheet or
					// frameset from this run.
					for (CoraPlugin plugin : CoraContext.plugins) {

						LogUtil.debug("DOCUMENTING: " + plugin.getClass().getName());

						StringBuilder content = new StringBuilder();

						content.append("<html>\n");
						content.append("<head>\n");
						// The title uses the fully qualified class name, while the heading and the
						// file name strip the package prefix.
						content.append("<title>Cora SEO Software Plugin - " + plugin.getClass().getName()
								+ "</title>\n");
						// Values are appended as they are; a null documentation becomes an empty
						// string, while a null name or description is written as the text null by
						// StringBuilder.append.
						content.append("<meta name=\"description\" content=\"").append(plugin.getDescription())
								.append("\">");
						content.append("<meta name=\"keywords\" content=\"").append(plugin.getName()).append("\">");
						content.append("<link rel=\"stylesheet\" href=\"" + "pluginDocs.css" + "\">\n");
						content.append("<script type=\"text/javascript\" src=\"" + "jquery-1.11.3.min.js"
								+ "\"></script>\n");
						content.append("<script type=\"text/javascript\" src=\"" + "shCore.js" + "\"></script>\n");
						content.append("<script type=\"text/javascript\" src=\"" + "shLegacy.js" + "\"></script>\n");
						content.append("<script type=\"text/javascript\" src=\"" + "shAutoloader.js"
								+ "\"></script>\n");
						content.append("<script type=\"text/javascript\" src=\"" + "shBrushJava.js"
								+ "\"></script>\n");
						content.append("<link href=\"" + "shCore.css" + "\" rel=\"stylesheet\" type=\"text/css\" />" + "\n");
						content.append("<link href=\"" + "shThemeDefault.css" + "\" rel=\"stylesheet\" type=\"text/css\" />" + "\n");

						content.append("</head>\n");
						content.append("<body>\n");

						content.append("<div class=\"plugin\">");

						// replaceFirst takes a regex, so each dot matches any character;
						// cora.plugins.WordCount gives WordCount.
						content.append("<h2 class=\"pluginFileCode\">").append(plugin.getCode()).append(": ")
								.append(plugin.getClass().getName().replaceFirst("cora.plugins.", "")).append("</h2>");
						content.append("<h3 class=\"pluginName\">").append(plugin.getName()).append("</h3>");
						content.append("<p class=\"pluginDescription\">").append(plugin.getDescription())
								.append("<br/><br/>")
								.append((plugin.getDocumentation() == null ? "" : plugin.getDocumentation()))
								.append("</p>");
						content.append("<p class=\"pluginDescription\">").append(plugin.getBetterDescription())
								.append("<br/><br/>").append("</p>");

						// The zone paragraph appears only for a non-null, non-empty URL, which
						// serves as both the href and the link text.
						if (plugin.getZoneUrl() != null && !plugin.getZoneUrl().isEmpty()) {
							content.append(
									"<p class=\"pluginDescription\">You can learn more about the targeted zone for this factor at: <a href=\"")
									.append(plugin.getZoneUrl()).append("\">").append(plugin.getZoneUrl())
									.append("</a>.</p>");
						}

						if (plugin.getShowGoogleResultZones()) {
							content.append("<div class=\"googleResultZones\"><img src=\""
									+ "https://vendor.example/img/google-zones.png" + "\"></div>\n");
						}

						// The match-types flag adds two images, each scaled to 700px wide.
						if (plugin.getShowMatchTypes()) {
							content.append("<div class=\"matchWords\"><img style=\"width:700px;\" src="
									+ "\"https://vendor.example/img/match-words.png" + "\"></div>\n");
							content.append("<div class=\"matchTypes\"><img style=\"width:700px;\" src=" + "\""
									+ "https://vendor.example/img/match-types.png" + "\"></div>\n");
						}

						content.append("</div>");

						// Called at the end of the body so the highlighter runs after the head
						// scripts have loaded and the content exists.
						content.append("<script type=\"text/javascript\">\n");
						content.append("SyntaxHighlighter.all();\n");
						content.append("</script>\n");
						content.append(
								"<p class=\"copyright\">&copy; 2015 <a href=\"https://vendor.example\">Vendor.example</a></p>");
						content.append("</body>\n");
						content.append("</html>\n");

						// cora.plugins2.Foo loses its prefix on the first pass and
						// cora.plugins.Foo on the second, both giving Foo; the plugins2 pattern
						// cannot match cora.plugins.Foo because it needs a 2 after plugins.
						// Plugins that strip to the same name share one path.
						File pluginDoc = new File(folder.getPath() + CoraContext.fileSystemPathSeparator + plugin
								.getClass().getName().replaceFirst("cora.plugins2.", "")
								.replaceFirst("cora.plugins.", "") + ".html");

						FileUtil.saveTextFile(pluginDoc, content.toString());

						// The href is the page's bare file name, resolved relative to the index in
						// the same folder; the link text repeats that name.
						index.append("<li><a target=\"pluginContentFrame\" href=\"").append(pluginDoc.getName())
								.append("\">")
								.append(plugin.getClass().getName().replaceFirst("cora.plugins2.", "").replaceFirst(
										"cora.plugins.", "") + ".html").append("</a></li>\n");

					}

					index.append("</ol>\n");
					index.append("</body>\n");
					index.append("</html>\n");

					// The index and stylesheet are written only after every plugin page has been
					// saved.
					File pluginDocIndex = new File(folder.getPath() + CoraContext.fileSystemPathSeparator
							+ "pluginIndex.html");
					FileUtil.saveTextFile(pluginDocIndex, index.toString());

					File pluginDocCss = new File(folder.getPath() + CoraContext.fileSystemPathSeparator
							+ "pluginDocs.css");

					FileUtil.saveTextFile(pluginDocCss, css.toString());

					// build frames file

					StringBuilder frames = new StringBuilder();

					// The frameset gives the index 25% of the width and the content frame the
					// rest; the frame name must equal the target used in the index links, and the
					// frame starts on the about page.
					frames.append("<html>\n");
					frames.append("<head>\n");
					frames.append("<title>Cora SEO Software Plugin Repository</title>\n");
					frames.append(
							"<meta name=\"description\" content=\"A repository of plugins for Cora SEO Software.\">");
					frames.append("<meta name=\"keywords\" content=\"Cora SEO Software Plugin Repository\">");
					frames.append("</head>\n");
					frames.append("<frameset cols=\"25%,*\">\n");
					frames.append("<frame src=\"" + "pluginIndex.html" + "\">\n");
					frames.append(
							"<frame name=\"pluginContentFrame\" src=\"" + "aboutCoraSeoSoftware.html" + "\">\n");
					frames.append("</frameset>\n");
					frames.append("</html>\n");

					// index.html is the entry page that loads the other files.
					File pluginDocFrames = new File(folder.getPath() + CoraContext.fileSystemPathSeparator
							+ "index.html");
					FileUtil.saveTextFile(pluginDocFrames, frames.toString());

					// About page for Cora SEO Software Plugins

					StringBuilder about = new StringBuilder();

					about.append("<html>\n");
					about.append("<head>\n");
					about.append("<title>About Cora SEO Software Plugins</title>\n");
					about.append(
							"<meta name=\"description\" content=\"Information about Cora SEO Software plugins.\">");
					about.append("<meta name=\"keywords\" content=\"About Cora SEO Software Plugins\">");
					about.append("</head>\n");
					about.append("<body>\n");

					// The about page is static text; its file name must match the frameset src and
					// the index link.
					about.append("<h3>").append("About Cora Seo Software").append("</h3>\n");
					about.append(
							"<p>Cora SEO Software uses correlation to reverse engineer possible content ranking factors and gives prioritized recommendations on how to tune your content. I know. I know. \"correlation isn't causation\"... But unless you are an engineer at Google working on search algorithms then correlation is the best data you can directly measure from the search results. I named the software Cora because it is \"cora-lation\" SEO software. Strong correlation is what makes my investments in SEO tuning better than everyone else's. If a factor doesn't at least correlate with rankings then you are wasting time and money on it. When you start plotting data on what is working in your keyword space you will be amazed at how much of mainstream SEO advice is just plain wrong and potentially harmful.</p>\n");

					about.append("<h3>").append("Security").append("</h3>\n");

					about.append(
							"Cora SEO Software plugins will not compile or run if they reference a class import that isn't specifically permitted by an access control list. This list can be found in the Cora SEO Software settings dialog. Even though the access control list provides some security against running malicious code it is not foolproof. There is no such thing as a truly secure plugin architecture and you should never use plugins from untrusted sources.You should backup your system regularly and frequently scan your computer with anti-virus software for extra protection.");

					about.append("</body>\n");
					about.append("</html>\n");

					File pluginDocAbout = new File(folder.getPath() + CoraContext.fileSystemPathSeparator
							+ "aboutCoraSeoSoftware.html");
					FileUtil.saveTextFile(pluginDocAbout, about.toString());

					// Builds the same directory path as folder, so the manifest sits beside the
					// pages.
					File pluginManifestFile = new File(CoraContext.pluginDocsOutputDir
							+ CoraContext.fileSystemPathSeparator + folderLink + CoraContext.fileSystemPathSeparator
							+ "pluginManifest.txt");

					FileUtil.saveTextFile(pluginManifestFile, manifest);

					// Status and progress are cleared only on success; after an exception they
					// keep their last values.
					this.updateMessage("");
					this.updateProgress(0, 10);

				} catch (Exception e) {
					LogUtil.error("PluginDocsTask Error: ", e);
					CoraContext.handleExceptionState();
				}

				// Runs after success and failure alike.
				NetworkUtil.doNetworkCheck();

				return true;
			}
		};
	}

}
