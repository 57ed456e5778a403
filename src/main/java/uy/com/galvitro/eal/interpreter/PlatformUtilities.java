/*
 * Declares the platform services the interpreter needs: files and folders, zip and unzip, hashing,
 * HTTP requests, Bluetooth listing and printing, camera, speech and barcode capture, image
 * editing, mail, databases, date and time arithmetic, services and device information. Several
 * asynchronous operations return nothing and instead report through a success EALCallback and a
 * separate error EALCallback. File operations take path strings; fileNameEALToPlatformName maps a
 * name into the platform's form.
 */
package uy.com.galvitro.eal.interpreter;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;

public interface PlatformUtilities {
    void folderCreate(String path);
    String fileRead(String path);
    String fileRead(String path, String encoding);
    /**
     * Returns the file content as a char array rather than a String.
     */
    char[] readAllText2(String path);
    String readAllText(String path);
    String readAllText(String path, String encoding);
    void fileWrite(String path, String texto, boolean append);
    /**
     * Zip, move and copy declare checked exceptions; the other file methods here do not.
     */
    void fileUnzip(String path, String dest) throws Exception;
    void fileZip(String path, String dest) throws Exception;
    String[] getApplicationModulesFileNames();
    EALArray fileList(String path, String filter);
    void fileMove(String origen, String destino) throws Exception;
    void fileCopy(String origen, String destino) throws Exception;
    void fileDelete(String path);
    void folderDelete(String path);
    boolean fileExists(String path);
    Object getHash(String alg, String data);

    /**
     * httpGet and httpPost return an untyped Object that every other request method takes back as
     * httpRequest. The caller must keep that handle and pass it unchanged to each later call on
     * the same request.
     */
    Object httpGet(String url) throws Exception;
    Object httpPost(String url) throws Exception;
    void httpAddVariable(Object httpRequest, String clave, String valor) throws Exception;
    void httpAddFile(Object httpRequest, String variable) throws Exception;
    void httpSaveFile(Object httpRequest, String file, EALCallback callback, EALCallback errorCallback) throws Exception;
    /**
     * Carries an ErrorMsg string along with the success and error callbacks.
     */
    void httpSend(Object httpRequest, EALCallback callback, EALCallback errorCallback, String ErrorMsg) throws Exception;
    void httpClose(Object httpRequest) throws Exception;
    void httpDownload(String url, String file) throws Exception;
    void httpGetContent(Object httpRequest, EALCallback callback, EALCallback errorCallback) throws Exception;
    String httpGetCookie(Object httpRequest, String name) throws Exception;
    void httpSetRequestHeader(Object httpRequest, String field, String value) throws Exception;

    /**
     * btEnum returns an EALArray of devices; btGet takes an array of MAC addresses while btPrint
     * takes a single one, and both share BTPrintProperties and the callback pair.
     */
    EALArray btEnum(boolean conectados) throws Exception;
    void btGet(EALArray aMac, String controlId, BTPrintProperties properties, EALCallback callback, EALCallback errorCallback) throws Exception;
    void btPrint(String texto, String macBT, BTPrintProperties properties, EALCallback callback, EALCallback errorCallback) throws Exception;

    void pictureCapture(EALObject image, EALCallback callback, EALCallback errorCallback);
    void speechRecognizer(String lang, EALCallback callback, EALCallback errorCallback);
    void stopSpeechRecognizer();
    void scanCodebar(EALCallback callback, EALCallback errorCallback);
    void scanPDF417(EALCallback callback, EALCallback errorCallback);
    /**
     * Takes only a success callback, with no error callback, and the height in pixels.
     */
    void addCanvas(int pixelHeight, String bgColor, EALCallback callback);
    void scaleImage(EALObject eaImage, EALCallback callback, EALCallback errorCallback);
    void cropImage(EALObject eaImage, EALCallback callback, EALCallback errorCallback);

    void vmUpdate(String url) throws Exception;
    void restartApp();
    void sendMail(EALObject mail, EALCallback callback, EALCallback errorCallback);

    EALDatabase newDatabase();

    /**
     * These return nothing, so the outcome has to land in the EALDate or EALTime passed as result,
     * which the caller then reads.
     */
    void dateAddDays(EALDate result, Integer param);
    void dateAddMonths(EALDate result, Integer param);
    void timeAddHours(EALTime result, Integer param);
    void timeAddMinutes(EALTime result, Integer param);
    void timeAddSeconds(EALTime result, Integer param);

    void startService(String serviceName, EALObject intent);
    EALObject getDeviceInfo();

    String fileNameEALToPlatformName(String name);


}
