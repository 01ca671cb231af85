// Stand-in for the Hyphenate IM SDK (io.hyphenate:hyphenate-chat can't run on a JVM: it loads Android-only native libraries): the client options.
package com.hyphenate.chat;

/**
 * Options the IM client is started with.
 */
public class EMOptions {

    private boolean mAcceptInvitationAlways;
    private boolean mAutoTransferMessageAttachments;
    private boolean mAutoDownloadThumbnail;

    /** Whether friend invitations are accepted without asking. */
    public void setAcceptInvitationAlways(boolean value) {
        // Here the value is only stored and shown by toString, whereas the Hyphenate SDK applies
        // it to the client.
        mAcceptInvitationAlways = value;
    }

    /** Whether message attachments are uploaded and downloaded by the client. */
    public void setAutoTransferMessageAttachments(boolean value) {
        mAutoTransferMessageAttachments = value;
    }

    /** Whether thumbnails are downloaded as messages arrive. */
    public void setAutoDownloadThumbnail(boolean value) {
        mAutoDownloadThumbnail = value;
    }

    @Override
    public String toString() {
        return "EMOptions{acceptInvitationAlways=" + mAcceptInvitationAlways
                + ", autoTransferMessageAttachments=" + mAutoTransferMessageAttachments
                + ", autoDownloadThumbnail=" + mAutoDownloadThumbnail + "}";
    }
}
