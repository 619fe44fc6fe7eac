/*
 * Dagger binding that creates a CollateralDao and sets its injected database field. attach must
 * run first: it gets the DDSquidDatabase binding and the BaseDao members binding from the linker,
 * and getDependencies reports both as members-injection needs. get constructs the DAO and passes
 * it to injectMembers. injectMembers assigns mDDSquidDatabase from its binding, then hands the
 * same object to the BaseDao binding so the superclass's fields are filled too.
 */
package me.welretor.db.dao;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.welretor.db.DDSquidDatabase;

public final class CollateralDao$$InjectAdapter extends Binding<CollateralDao> implements Provider<CollateralDao>, MembersInjector<CollateralDao> {
  private Binding<DDSquidDatabase> mDDSquidDatabase;
  private Binding<BaseDao> supertype;

  public CollateralDao$$InjectAdapter() {
    super("me.welretor.db.dao.CollateralDao", "members/me.welretor.db.dao.CollateralDao", false, CollateralDao.class);
  }

  @Override
  public void attach(Linker linker) {
    mDDSquidDatabase = (Binding<DDSquidDatabase>) linker.requestBinding("me.welretor.db.DDSquidDatabase", CollateralDao.class, getClass().getClassLoader());
    supertype = (Binding<BaseDao>) linker.requestBinding("members/me.welretor.db.dao.BaseDao", CollateralDao.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDDSquidDatabase);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CollateralDao get() {
    CollateralDao result = new CollateralDao();
    // By this point the CollateralDao constructor has already called the application's inject, so
    // injection is requested a second time here.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CollateralDao object) {
    object.mDDSquidDatabase = mDDSquidDatabase.get();
    supertype.injectMembers(object);
  }

}
