/*
 * Sends plain-text mail over SMTP with authentication and STARTTLS as an AsyncTask, and then
 * reports the outcome by running AndroidUtilities.errorCB or successCB through
 * AndroidTools.runOnWorkerThread. Server settings and credentials are fixed per instance, and each
 * Mail passed to execute is sent in turn through one shared session. One report covers the whole
 * batch: an error if any mail failed, otherwise a success message naming the last recipient.
 */
package uy.com.galvitro.eaf.http;

import android.os.AsyncTask;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eaf.AndroidUtilities;
import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;

public class EALSendMail extends AsyncTask<EALSendMail.Mail, Void, Void> {
    private final String user;
    private final String pass;
    private final String mailServer;
    private final String port;
    /**
     * Overwritten for each mail, so after the loop it holds the last recipient.
     */
    private String mailTo;
    /**
     * Stays true once any mail fails, so the batch reports failure even if later mails succeed;
     * msg keeps the most recent failure. An AsyncTask can only be executed once, so these values
     * belong to a single batch.
     */
    private boolean error = false;
    private String msg;

     public static class Mail {
        private final String subject;
        private final String content;
        private final String from;
        private final String to;

      public Mail(String from, String to, String subject, String content) {
          this.subject = subject;
          this.content = content;
          this.from = from;
          this.to = to;
      }
  }

    /**
     * port is kept as a string and placed in the mail properties unchanged.
     */
    public EALSendMail(String user, String pass, String mailServer, String port) {
        this.user = user;
        this.pass = pass;
        this.mailServer = mailServer;
        this.port = port;
    }


    /**
     * Runs on the task's background thread, and the callbacks are dispatched from here rather than
     * from onPostExecute.
     */
    protected Void doInBackground(Mail... mails) {
        Properties props = new Properties();
        props.put("mail.smtp.auth", true);
        props.put("mail.smtp.starttls.enable", true);
        props.put("mail.smtp.host", mailServer);
        props.put("mail.smtp.port", port);
        // Get the Session object.
        Session session = Session.getInstance(props,
                new Authenticator() {
                    // Supplies the constructor's user and password whenever the server asks for
                    // authentication.
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(user, pass);
                    }
                });
        for (Mail mail : mails) {
            mailTo = mail.to;
            try {
                // Create a default MimeMessage object.
                Message message = new MimeMessage(session);
                // Set From: header field of the header.
                message.setFrom(new InternetAddress(mail.from));
                // Set To: header field of the header.
                message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mail.to));
                // Set Subject: header field
                message.setSubject(mail.subject);
                // Put the actual message in the message body now
                message.setText(mail.content);
                // Finally, send the message.
                Transport.send(message);
            } catch (MessagingException e) {
                // Only MessagingException, which includes address parse errors, is caught here. A
                // failed mail does not stop the loop.
                error = true;
                msg = e.toString();
            }
        }

        if (error){
            EALObject exception = new EALObjectImpl();
            exception.put("exception", msg);
            try {
                // The error object carries only the text of the last failure, under the key
                // exception.
                AndroidTools.runOnWorkerThread(AndroidUtilities.errorCB, null, new Object[]{exception});
            } catch (Exception e) {
                AndroidUIFactory.getInstance().alert(e);
            }
        }

        else {
            try {
                AndroidTools.runOnWorkerThread(AndroidUtilities.successCB, null, new Object[]{"Mail Enviado Satisfactoriamente a : " + mailTo});
            } catch (Exception e) {
                AndroidUIFactory.getInstance().alert(e);
            }
        }

        return null;
    }

}
