/*
 * Dagger binding that creates a ProductDao and fills its injected database field. attach runs
 * before anything else and gets the DDSquidDatabase binding and the BaseDao members binding, and
 * getDependencies lists both as members-injection dependencies. get constructs the DAO and calls
 * injectMembers. injectMembers sets mDDSquidDatabase and then lets the BaseDao binding inject the
 * superclass fields of the same object.
 */
package me.welretor.db.dao;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.welretor.db.DDSquidDatabase;

public final class ProductDao$$InjectAdapter extends Binding<ProductDao> implements Provider<ProductDao>, MembersInjector<ProductDao> {
  private Binding<DDSquidDatabase> mDDSquidDatabase;
  private Binding<BaseDao> supertype;

  public ProductDao$$InjectAdapter() {
    super("me.welretor.db.dao.ProductDao", "members/me.welretor.db.dao.ProductDao", false, ProductDao.class);
  }

  @Override
  public void attach(Linker linker) {
    mDDSquidDatabase = (Binding<DDSquidDatabase>) linker.requestBinding("me.welretor.db.DDSquidDatabase", ProductDao.class, getClass().getClassLoader());
    supertype = (Binding<BaseDao>) linker.requestBinding("members/me.welretor.db.dao.BaseDao", ProductDao.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDDSquidDatabase);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProductDao get() {
    ProductDao result = new ProductDao();
    // The ProductDao constructor has already called the application's inject before this line, so
    // members are injected again here.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProductDao object) {
    object.mDDSquidDatabase = mDDSquidDatabase.get();
    supertype.injectMembers(object);
  }

}
