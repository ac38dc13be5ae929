package us.renbenix.mix.effects.model;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.media.AssetCopierKt;
import logging.Logger2;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.EffectType;

/**
 * File work for effect packages: download a package zip, unpack it, read its index/pack.json,
 * copy it into an installed type folder; and the Effect class that stands for each type key.
 */
public final class ResourceManagerUtils
{
    private static final String TAG = "ResourceManagerUtils";
    private static final String TYPE_PACKAGE = "us.renbenix.mix.effects.model.entity.type.";
    private static final String ASSETS_SCHEME = "assets://";

    private ResourceManagerUtils()
    {
    }

    public static boolean isSDCardAvalable(final Context context)
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null;
    }

    private static File downloadDir(final Context context, final boolean sdCard)
    {
        final File base = sdCard && context.getExternalCacheDir() != null
                ? context.getExternalCacheDir() : context.getCacheDir();
        final File dir = new File(base, "effect_download");
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The last path segment of the url, without its query: ".../a/pack1.zip?x=1" gives "pack1.zip".
     */
    public static String getZipFileName(final String url)
    {
        if (url == null)
        {
            return null;
        }
        String path = url;
        final int query = path.indexOf('?');
        if (query >= 0)
        {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean download(final Context context, final String url, final String zipFileName,
                                   final boolean sdCard)
    {
        final File target = new File(downloadDir(context, sdCard), zipFileName);
        HttpURLConnection connection = null;
        try
        {
            // a package the app ships: "assets://init/composite/cmp_bw.zip" is the asset init/composite/cmp_bw.zip
            if (url.startsWith(ASSETS_SCHEME))
            {
                AssetCopierKt.copyAsset(context, url.substring(ASSETS_SCHEME.length()), target);
                return true;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                Logger2.error(TAG, "download failed, http " + connection.getResponseCode() + ": " + url);
                return false;
            }
            try (InputStream in = new BufferedInputStream(connection.getInputStream());
                 OutputStream out = new FileOutputStream(target))
            {
                copy(in, out);
            }
            return true;
        }
        catch (IOException e)
        {
            Logger2.error(TAG, "download failed: " + url + ", " + e);
            target.delete();
            return false;
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }

    /**
     * Unpacks the downloaded zip beside it into a folder of the zip's name (without ".zip") and
     * returns that folder.
     */
    public static File unzip(final Context context, final String zipFileName, final boolean sdCard) throws IOException
    {
        final File dir = downloadDir(context, sdCard);
        final File zip = new File(dir, zipFileName);
        final String name = zipFileName.endsWith(".zip")
                ? zipFileName.substring(0, zipFileName.length() - 4) : zipFileName + "_unzip";
        final File out = new File(dir, name);
        final String outPath = out.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip)))
        {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null)
            {
                final File file = new File(out, entry.getName());
                if (!file.getCanonicalPath().startsWith(outPath))
                {
                    throw new IOException("zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory())
                {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(file))
                {
                    copy(in, os);
                }
            }
        }
        zip.delete();
        return out;
    }

    /**
     * Reads a package's index/pack.json as its effect type; guid is the shop product's.
     */
    public static EffectType parseMetaJson(final String guid, final File metaFile) throws IOException
    {
        try (Reader reader = new InputStreamReader(new FileInputStream(metaFile), StandardCharsets.UTF_8))
        {
            final EffectType type = new Gson().fromJson(reader, EffectType.class);
            if (type == null)
            {
                throw new IOException("empty pack meta: " + metaFile);
            }
            type.guid = guid;
            return type;
        }
    }

    /**
     * Copies the unpacked package's files into the installed folder of its type, merging with
     * what is there.
     */
    public static boolean copyResource(final File installedDir, final File source)
    {
        try
        {
            copyTree(source, installedDir);
            return true;
        }
        catch (IOException e)
        {
            Logger2.error(TAG, "copy resource failed: " + e);
            return false;
        }
    }

    private static void copyTree(final File source, final File target) throws IOException
    {
        if (source.isDirectory())
        {
            if (!target.exists() && !target.mkdirs())
            {
                throw new IOException("cannot create " + target);
            }
            final File[] children = source.listFiles();
            if (children != null)
            {
                for (File child : children)
                {
                    copyTree(child, new File(target, child.getName()));
                }
            }
            return;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target))
        {
            copy(in, out);
        }
    }

    private static void copy(final InputStream in, final OutputStream out) throws IOException
    {
        final byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1)
        {
            out.write(buffer, 0, len);
        }
    }

    /**
     * The folder that holds a type's icons (unpacked from its icon.zip).
     */
    public static String getIconPathByType(final File installedDir)
    {
        return installedDir.getAbsolutePath() + File.separator + "icon";
    }

    /**
     * The Effect class for a type key: its subclass in entity.type when there is one, Effect for
     * any other type that Effect.Type names, null for an unknown key.
     */
    public static Type getEffectSubTypeByTypeKey(final String typeKey)
    {
        return effectClass(typeKey);
    }

    /**
     * A new Effect of the type key's class (Effect itself when the key is unknown).
     */
    public static Effect getEffectSubObjectByTypeKey(final String typeKey)
    {
        final Class<? extends Effect> clazz = effectClass(typeKey);
        if (clazz == null)
        {
            return new Effect();
        }
        try
        {
            return clazz.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            return new Effect();
        }
    }

    private static Class<? extends Effect> effectClass(final String typeKey)
    {
        if (typeKey == null || typeKey.isEmpty())
        {
            return null;
        }
        try
        {
            final Class<?> clazz = Class.forName(TYPE_PACKAGE + typeKey);
            if (Effect.class.isAssignableFrom(clazz))
            {
                return clazz.asSubclass(Effect.class);
            }
        }
        catch (ClassNotFoundException ignored)
        {
            // no subclass of its own
        }
        for (Effect.Type type : Effect.Type.values())
        {
            if (type.name().equals(typeKey))
            {
                return Effect.class;
            }
        }
        return null;
    }
}
