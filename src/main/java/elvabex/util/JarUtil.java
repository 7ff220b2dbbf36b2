package elvabex.util;

import elvabex.model.ResourceFile;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * JarUtil - Methods for inspecting and reading the contents of the Jar file.
 * Resources are recognized by particular path prefixes such as "pluginDocs/".
 */
public class JarUtil {

    /*
     * Public Methods
     */

    // Get a list of resources found in the Jar.
    public static List<ResourceFile> getJarResources(){
        // Entries that fail to read are still added with a path but no bytes; a null is added only
        // for a blank path.
        List<ResourceFile> files = new CopyOnWriteArrayList<ResourceFile>();
        List<String> paths = getResourcePathsFromJar();
        for(String path : paths){
            ResourceFile file = getResourceFileFromJar(path);
            files.add(file);
        }
        return files;
    }

    // Get a list of plugins found in the Jar.
    public static List<ResourceFile> getJarPlugins(){
        List<ResourceFile> files = new CopyOnWriteArrayList<ResourceFile>();
        List<String> paths = getPluginPathsFromJar();
        for(String path : paths){
            ResourceFile file = getPluginFileFromJar(path);
            files.add(file);
        }
        return files;
    }

    // Given a file path, return a ResourceFile instance.
    public static ResourceFile getResourceFileFromJar(String path){
        // Returns null for a null or blank path; otherwise always a ResourceFile, possibly without
        // bytes if reading failed.
        ResourceFile file = null;
        if((path == null) || (path.trim().isEmpty())){
            return file;
        }
        file = new ResourceFile();
        file.setPath(path);
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            // Jar entry paths are relative to the Jar root.
            is = file.getClass().getResourceAsStream("/" + path);
            baos = new ByteArrayOutputStream();
            int b;
            // Reads one byte per call; fine for small files, slow for large ones.
            while((b = is.read()) != -1){
                baos.write(b);
            }
            file.setBytes(baos.toByteArray());
            // Mark the file as a resource.
            file.setResourceType();
        } catch(Exception e){
            LogUtil.error("JarUtil.getResourceFile();");
        } finally {
            if(is != null){
                try {
                    is.close();
                } catch(Exception e){
                }
            }
        }
        return file;
    }

    // Given a file path, return a ResourceFile instance.
    public static ResourceFile getPluginFileFromJar(String path){
        // Same as getResourceFileFromJar except the file is marked as a plugin type.
        ResourceFile file = null;
        if((path == null) || (path.trim().isEmpty())){
            return file;
        }
        file = new ResourceFile();
        file.setPath(path);
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            // Jar entry paths are relative to the Jar root.
            is = file.getClass().getResourceAsStream("/" + path);
            baos = new ByteArrayOutputStream();
            int b;
            while((b = is.read()) != -1){
                baos.write(b);
            }
            file.setBytes(baos.toByteArray());
            // The type is set only after the bytes were read successfully, so a failed read leaves
            // the type unset.
            file.setPluginType();
        } catch(Exception e){
            LogUtil.error("JarUtil.getResourceFile();");
        } finally {
            if(is != null){
                try {
                    is.close();
                } catch(Exception e){
                }
            }
        }
        return file;
    }

    // Returns the paths of the plugins under core/plugins/ in the Jar.
    public static List<String> getPluginPathsFromJar(){
        List<String> list = new CopyOnWriteArrayList<String>();
        try {
            // The code source is the Jar only when running from a Jar; from a class directory
            // openStream does not yield a zip and the list stays empty.
            CodeSource src = JarUtil.class.getProtectionDomain().getCodeSource();
            if(src != null){
                URL jar = src.getLocation();
                // The zip stream is never closed.
                ZipInputStream zip = new ZipInputStream(jar.openStream());
                ZipEntry e;
                while((e = zip.getNextEntry()) != null){
                    String name = e.getName();
                    // Directory entries such as "core/plugins/" itself also match the prefix and
                    // are included.
                    if(name.startsWith("core/plugins/")){
                        list.add(name);
                    }
                }// while
            } else {
                LogUtil.error("JarUtil.getPluginPathsFromJar(): Failed to read Jar contents.");
            }
        } catch(Exception e){
            LogUtil.error("JarUtil.getPluginPathsFromJar()", e);
        }
        return list;
    }

    // Returns the paths of the resources under pluginDocs/ in the Jar.
    public static List<String> getResourcePathsFromJar(){
        // Mirrors getPluginPathsFromJar with the "pluginDocs/" prefix; the log messages still name
        // the plugin method.
        List<String> list = new CopyOnWriteArrayList<String>();
        try {
            CodeSource src = JarUtil.class.getProtectionDomain().getCodeSource();
            if(src != null){
                URL jar = src.getLocation();
                ZipInputStream zip = new ZipInputStream(jar.openStream());
                ZipEntry e;
                while((e = zip.getNextEntry()) != null){
                    String name = e.getName();
                    if(name.startsWith("pluginDocs/")){
                        list.add(name);
                    }
                }// while
            } else {
                LogUtil.error("JarUtil.getPluginPathsFromJar(): Failed to read Jar contents.");
            }
        } catch(Exception e){
            LogUtil.error("JarUtil.getPluginPathsFromJar()", e);
        }
        return list;
    }
}
