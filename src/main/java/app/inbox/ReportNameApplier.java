/*
 * Attaches a name during report building. If the owner's permissions grant Permission.REQUIRED,
 * apply copies the nameSource's name onto the builder; otherwise the builder passes through
 * unchanged.
 */
package app.inbox;

import app.utils.CommonUtils;
import report.ReportBuilder;
import report.ReportBuilderInterceptor;
import permission.Permission;

public final class ReportNameApplier implements ReportBuilderInterceptor {
   public final ReportNameSource owner;

   public ReportNameApplier(ReportNameSource owner) {
      this.owner = owner;
   }

   @Override
   public final ReportBuilder apply(ReportBuilder builder) {
      ReportNameSource owner = this.owner;
      Permission[] required = new Permission[]{Permission.REQUIRED};
      if (owner.permissions.isGranted(required)) {
         String name = owner.nameSource.getName();
         // Stores null whenever CommonUtils.isNullOrEmpty accepts the name, and otherwise stores
         // the name as fetched.
         builder.name = CommonUtils.isNullOrEmpty(name) ? null : name;
      }

      return builder;
   }
}
