/*
 * Logging helpers plus upkeep of log files and zip archives. Of the tag-and-message calls, only
 * writeLog does anything: it appends a timestamped line to a file in the internal log folder,
 * while json, d, dLog, eLog, e, i, v and printStackTrace have empty bodies. clearOldLogs prunes
 * today's zip, the external gateway folder and zipped or old files in the internal log folder, and
 * handleCompressFileAppLog packs that folder into an encrypted zip on external storage. Both store
 * their Context in mContext, which getAppLogFileZip reads, so one of them must run first.
 */
package vn.com.norvotra.dq_ver3_android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.facebook.FacebookSdk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.R;

public class L {
    /**
     * Null until clearOldLogs or handleCompressFileAppLog sets it.
     */
    private static Context mContext;

    public static void json(String tag, String message) {

    }

    public static void d(String tag, String message) {
    }

    public static void dLog(String tag, String message) {
    }

    public static void writeLog(String tag, String message) {
        // Joins with one space, so tag A and message b become "A b" before the timestamp is added.
        writeLog(tag + " " + message);
    }

    public static void eLog(String tag, String message) {
    }

    public static void e(String tag, String message) {

    }

    public static File getAppLogFolder() {
        File file = App.getContext().getFilesDir();
        // Under the app's internal files directory; only the path is built here, and the folder is
        // not created.
        return new File(file.getAbsolutePath() + "/" + EUtils.getApplicationName(App.getInstance().getApplicationContext()) + "/Log/App");
    }

    public static File getGWLogFolder() {
        // On shared external storage, unlike the app log folder; not created here.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + EUtils.getApplicationName(App.getInstance().getApplicationContext()) + "/Log/Gateway");
    }

    public static File getAppLogFileZip() {
        // File name carries the current date (dd-MM-yyyy)
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String strDate = sdf.format(new Date());

        // The date is the only varying part of the name, so every call on the same day names the
        // same file. Throws a NullPointerException if mContext has not been set yet.
        return new File(getZipLogFolder(), String.format(mContext.getString(R.string.attached_file_name), strDate));
    }

    public static File getGatewayLogFileZip() {
        return new File(getGWLogFolder(), "GatewayLog.zipLogs");
    }

    public static File getZipLogFolder() {
        // Same relative path as getAppLogFolder but under external storage, so zipping the
        // internal log folder never picks up the zip written here.
        File file =  new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + EUtils.getApplicationName(App.getInstance().getApplicationContext())
                + "/Log/App");

        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public static void writeLog(String info) {
        // Without both storage permissions the line is dropped with no error.
        if (ActivityCompat
                .checkSelfPermission(App.getContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(App.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            try {
                // Default locale and a 24-hour clock; the stored line is the timestamp, a comma
                // and space, then the text.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                String date = sdf.format(new Date());
                info = date + ", " + info;

                File folder = getAppLogFolder();
                folder.mkdirs();
                File file;
                file = new File(folder, App.getInstance().getFileLogName());

                try {
                    // Append mode: each call opens the file, adds one line and closes it, so
                    // earlier lines are kept.
                    FileOutputStream fOut = new FileOutputStream(file, true);
                    PrintWriter logWriter = new PrintWriter(fOut);
                    logWriter.println(info);
                    logWriter.flush();
                    logWriter.close();
                    fOut.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    eLog("DQSMART", "******* File not found. Did you" +
                            " add a WRITE_EXTERNAL_STORAGE permission to the   manifest?");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearOldLogs(Context mContext) {
        L.mContext = mContext;
        if (ActivityCompat
                .checkSelfPermission(App.getContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(App.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {

            // Only a zip named with today's date is matched; zips from earlier days are not
            // touched by this step.
            File fileLogAttached = getAppLogFileZip();
            File gwFolder = getGWLogFolder();

            String absolutePath = "";
            File file = null;

            if (fileLogAttached.exists()) {
                // Deletion is tried three ways, each only if the file still exists: the path as
                // given, its canonical path, then Context.deleteFile by bare name, which resolves
                // inside the app's private files directory.
                fileLogAttached.delete();
                if(fileLogAttached.exists()){
                    try {
                        fileLogAttached.getCanonicalFile().delete();
                        if(fileLogAttached.exists()){
                            mContext.deleteFile(fileLogAttached.getName());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Removes only direct children; File.delete fails on a non-empty directory, so a child
            // folder with contents stays, and then the gateway folder stays too.
            if (gwFolder.exists() && gwFolder.isDirectory()) {
                String[] children = gwFolder.list();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        new File(gwFolder, children[i]).delete();
                    }
                }
                gwFolder.delete();
            }

            String zipString = ".zipLogs";
            boolean isZipLog = false;
            File[] files = getAppLogFolder().listFiles();
            // Null when the internal log folder does not exist or cannot be listed, for example
            // before writeLog has ever run.
            if(files == null){
                return;
            }
            for (int i = 0; i < files.length; i++) {
                Log.d("Files", "FileName:" + files[i].getName());
                absolutePath = files[i].getAbsolutePath();

                file = new File(absolutePath);
                long lastModifiedTime = file.lastModified();
                long currentTime = System.currentTimeMillis();
                // The last dot is searched in the full absolute path, so a dot in a parent folder
                // counts too, and a path with no dot is skipped. Example: .../App/x.zipLogs gives
                // .zipLogs and is deleted at any age; .../App/log.txt gives .txt and goes to the
                // age check.
                if (file.getAbsolutePath().lastIndexOf(".") > 0) {
                    isZipLog = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."))
                            .equals(zipString);
                    if (isZipLog) {
                        file.delete();
                        if (file.exists()) {
                            try {
                                file.getCanonicalFile().delete();
                                if (file.exists()) {
                                    FacebookSdk.getApplicationContext().deleteFile(file.getName());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // if time > 4 days -> delete log file
                        if ((currentTime - lastModifiedTime) > 4 * 24 * 60 * 60 * 1000L) {
                            file.delete();
                            if (file.exists()) {
                                try {
                                    file.getCanonicalFile().delete();
                                    if (file.exists()) {
                                        FacebookSdk.getApplicationContext().deleteFile(file.getName());
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static void handleCompressFileAppLog(Context mContext) {
        L.mContext = mContext;
        if (ActivityCompat
                .checkSelfPermission(App.getContext(),
                        "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(App.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            // Check if pool null
            if(!ObjectUtil.isNull(App.getInstance().userPool)){

                File folderDiskLog = getAppLogFolder();
                // The password is a fixed prefix plus the account id, so it is never empty and
                // zipLogs always encrypts; the target is today's zip on external storage.
                zipLogs(folderDiskLog.getAbsolutePath(), getAppLogFileZip().getAbsolutePath(), "dqsmart" + App.getInstance().getAccountId());
                L.eLog("handleCompressFileAppLog", "Compressed app log");
            }
        }
    }

    /**
     * Packs a file or a whole folder into zipFilePath. An empty password leaves the archive
     * unencrypted; a source that is neither file nor folder adds nothing; a null password or any
     * zip failure is caught and only printed, so the caller cannot tell whether the zip was
     * written.
     */
    public static void zipLogs(String sourceFileOrFolder, String zipFilePath, String password) {
        try {
            ZipParameters zipParameters = new ZipParameters();
            zipParameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);

            if (password.length() > 0) {
                zipParameters.setEncryptFiles(true);
                zipParameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
                zipParameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
                zipParameters.setPassword(password);
            }
            ZipFile zip = new ZipFile(zipFilePath);
            File fileOrFolder = new File(sourceFileOrFolder);
            if (fileOrFolder.isFile()) {
                zip.addFile(fileOrFolder, zipParameters);
            } else if (fileOrFolder.isDirectory()) {
                zip.addFolder(fileOrFolder, zipParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void i(String tag, String message) {
    }

    public static void v(String tag, String message) {
    }

    public static void printStackTrace(Throwable e) {
    }
}
